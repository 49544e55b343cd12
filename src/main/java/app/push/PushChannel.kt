package app.push

/**
 * The push services a message or token comes from, with the raw value Dart uses for each.
 */
enum class PushChannel(val raw: Int) {
    FIREBASE(0),
    HUAWEI(1);

    companion object {
        /**
         * Returns null for a raw value that no channel has, such as 2.
         */
        @JvmStatic
        fun fromRaw(raw: Int): PushChannel? = entries.firstOrNull { it.raw == raw }
    }
}
