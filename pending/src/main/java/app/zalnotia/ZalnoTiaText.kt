package app.zalnotia

data class ZalnoTiaText (
  val key: String,
  val text: String,
  val color: String,
  val fontSize: Long,
  val fontWeight: ZalnoTiaFontWeight,
) {
    /**
     * Order must match the index-based reads in the codecs; the font weight is sent as its raw
     * value.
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
}
