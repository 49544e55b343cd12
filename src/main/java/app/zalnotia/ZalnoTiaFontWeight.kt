package app.zalnotia

/** The weight of a dynamic text (the pigeon enum's raw value is its index). */
enum class ZalnoTiaFontWeight(val raw: Int) {
    /**
     * Raw values follow declaration order, so NORMAL must stay first at zero.
     */
    NORMAL(0),
    BOLD(1),
}
