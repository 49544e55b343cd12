// Timing of one Sud FSM state call: start, end, elapsed (ms); a game session records it once.
package app.trace

class GameEvent {
    @JvmField var name: String? = null
    /**
     * Stamped when the object is created, not when the call starts.
     */
    @JvmField var startTime: Long = System.currentTimeMillis()
    @JvmField var endTime: Long = 0L
    @JvmField var durationMs: Long = 0L
}
