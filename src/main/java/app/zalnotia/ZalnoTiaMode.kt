package app.zalnotia

/** How the animation fills its view (the pigeon enum's raw value is its index). */
enum class ZalnoTiaMode(val raw: Int) {
    SCALE_ASPECT_FIT(0),
    SCALE_ASPECT_FILL(1);

    companion object {
        /**
         * Returns null for any raw value other than 0 and 1.
         */
        fun fromRaw(raw: Int): ZalnoTiaMode? = values().firstOrNull { it.raw == raw }
    }
}
