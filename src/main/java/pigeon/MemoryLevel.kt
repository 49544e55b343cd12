package pigeon

/** Device memory tier answered to getDeviceMemoryLevel; raw is the index Dart's pigeon enum uses. */
enum class MemoryLevel(val raw: Int) {
    LOW(0),
    MEDIUM(1),
    HIGH(2);

    companion object {
        /**
         * Null for any raw value other than 0, 1 or 2.
         */
        fun ofRaw(raw: Int): MemoryLevel? = values().firstOrNull { it.raw == raw }
    }
}
