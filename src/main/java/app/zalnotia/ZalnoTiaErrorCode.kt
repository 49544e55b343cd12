package app.zalnotia

/** The error codes of onFail (the pigeon enum's raw value is its index). */
enum class ZalnoTiaErrorCode(val raw: Int) {
    /**
     * New codes go after this one so that existing raw values stay fixed.
     */
    PLAY_FAIL(0),
}
