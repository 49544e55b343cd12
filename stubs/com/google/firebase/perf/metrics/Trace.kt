// Stand-ins for Firebase Performance's Trace and AppStartTrace under their recovered field names
// (ぐ start time, 䊖 clock with ᎍ name and ᄅ duration, 㫓 end time, 䃎 counters, 〹 subtraces,
// చ sessions; AppStartTrace: ᚱ start, and the transport manager that logs a metric). Nothing here records traces.
package com.google.firebase.perf.metrics

class Trace {
    class Clock(@JvmField val ᎍ: String) {
        fun ᄅ(end: Long): Long = end
    }

    @JvmField var ぐ: Long = 0
    @JvmField val 䊖 = Clock("")
    @JvmField var 㫓: Long = 0
    @JvmField val 䃎 = HashMap<String, counters.Counter>()
    @JvmField val `〹` = ArrayList<Trace>()
    @JvmField val చ = ArrayList<sessions.Sampler?>()

    fun getAttributes(): Map<String, String> = emptyMap()
}

class AppStartTrace {
    class TransportManager {
        fun log(metric: Any?, state: Any?) {}
    }

    @JvmField val transportManager = TransportManager()

    companion object {
        @JvmField var ᚱ: Long = 0
    }
}
