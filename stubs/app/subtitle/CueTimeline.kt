// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): media3's Subtitle (event times and cues).
package app.subtitle

interface CueTimeline {
    fun getEventTime(index: Int): Long
    fun getEventTimeCount(): Int
    fun getNextEventTimeIndex(timeUs: Long): Int
    fun getCues(timeUs: Long): List<*>
}
