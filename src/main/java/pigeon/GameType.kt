package pigeon

/** The game kinds Dart hands out tokens for; raw is the index Dart's pigeon enum uses. */
enum class GameType(val raw: Int) {
    MESH(0),
    JOY(1),
    DORVIZA(2),
    HOTGAME(3);

    companion object {
        /**
         * Null for any raw value outside 0 to 3.
         */
        fun ofRaw(raw: Int): GameType? = values().firstOrNull { it.raw == raw }
    }
}
