package app.zalnotia

/** How the video frame holds the colour and alpha halves (the pigeon enum's raw value is its index). */
enum class VideoMode(val raw: Int) {
    /**
     * Raw values equal declaration order, so new modes go at the end.
     */
    NORMAL_MP4(0),
    SPLIT_HORIZONTAL(1),
    SPLIT_HORIZONTAL_REVERSE(2),
    SPLIT_VERTICAL(3),
    SPLIT_VERTICAL_REVERSE(4),
}
