// Stand-in for Tink's OutputPrefixType proto enum.
package proto

/**
 * No UNRECOGNIZED constant here, unlike the generated proto enum.
 */
enum class KeyRef { UNKNOWN_PREFIX, TINK, LEGACY, RAW, CRUNCHY }
