// Stand-in for Tink's AesEaxKey (the builder drops its fields).
package aead

class AesEaxKey : keys.Key(null, null)
