// Stand-in for Tink's AesGcmSivKey (the builder drops its fields).
package aead

class AesGcmSivKey : keys.Key(null, null)
