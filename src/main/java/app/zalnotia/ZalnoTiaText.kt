/*
 * Styled text entry that converts to and from a five-element list for the codecs.
 */
package app.zalnotia

data class ZalnoTiaText (
  val key: String,
  val text: String,
  val color: String,
  val fontSize: Long,
  val fontWeight: ZalnoTiaFontWeight,
) {
    /**
     * The font weight is sent as its raw Int so that it crosses the channel as a standard value.
     */
    fun toList(): List<Any?> {
        return listOf(
            key,
            text,
            color,
            fontSize,
            fontWeight.raw
        )
    }

    /**
     * fontSize may arrive as Int or Long, and both become Long. An unmatched font weight raw value
     * makes first throw.
     */
    companion object {
        /** Reads the fields in the order toList writes them. */
        fun fromList(list: List<Any?>): ZalnoTiaText = ZalnoTiaText(
            list[0] as String,
            list[1] as String,
            list[2] as String,
            (list[3] as? Int)?.toLong() ?: list[3] as Long,
            ZalnoTiaFontWeight.values().first { it.raw == list[4] as Int },
        )
    }
}
