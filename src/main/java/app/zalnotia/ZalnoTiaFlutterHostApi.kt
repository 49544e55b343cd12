package app.zalnotia

/** The host calls that the view itself implements; PlayerCommandHandler answers the others. */
interface ZalnoTiaFlutterHostApi {
    /**
     * loops is a Long because pigeon passes Dart ints as 64-bit values.
     */
    fun loadFile(name: String, loops: Long, contentMode: ZalnoTiaMode, videoMode: VideoMode)

    fun loadAsset(name: String, loops: Long, contentMode: ZalnoTiaMode, videoMode: VideoMode)

    fun startAnimation()

    fun setContentMode(contentMode: ZalnoTiaMode)
}
