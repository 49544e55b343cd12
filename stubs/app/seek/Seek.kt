// Stand-ins for media3's SeekMap under invented names.
package app.seek

interface SeekMap {
    fun durationUs(): Long
    fun isSeekable(): Boolean
}

class UnseekableMap(private val duration: Long) : SeekMap {
    override fun durationUs() = duration
    override fun isSeekable() = false
}
