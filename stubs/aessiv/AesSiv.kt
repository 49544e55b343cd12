// Stand-in for Tink's AesSivKey, AesSivParameters and its Variant.
package aessiv

enum class AesSivVariant { TINK, CRUNCHY, LEGACY, NO_PREFIX }

class AesSivParams(val keySizeBytes: Int, val variant: AesSivVariant)

class AesSivKey : keys.Key(null, null)
