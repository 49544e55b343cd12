// Timing of one Sud FSM state call: start, end, elapsed (ms).
package timing

class Timing(@JvmField val name: String? = null) {
    @JvmField var startTime: Long = System.currentTimeMillis()
    @JvmField var end: Long = 0L
    @JvmField var elapsed: Long = 0L
}
