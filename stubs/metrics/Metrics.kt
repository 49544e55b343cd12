// Stand-ins for Firebase Performance's TraceMetric proto and builder under invented names.
package metrics

class FontConfig(val sessionId: String)

class MetricProto {
    var start = 0L
    var type: String? = null
    var duration = 0L
    val counters = HashMap<String, Long>()
    val subtraces = ArrayList<MetricProto>()
    val attributes = HashMap<String, String>()
    val sessions = ArrayList<FontConfig>()

    companion object {
        @JvmStatic fun newBuilder() = MetricBuilder()
        @JvmStatic fun mutableAttributes(proto: MetricProto): MutableMap<String, String> = proto.attributes
        @JvmStatic fun addAllSessions(proto: MetricProto, all: List<FontConfig>) { proto.sessions.addAll(all) }
    }
}

class MetricBuilder {
    @JvmField val instance = MetricProto()

    fun setStart(v: Long) { instance.start = v }
    fun setType(v: String) { instance.type = v }
    fun setDuration(v: Long) { instance.duration = v }
    fun putCounter(v: Long, name: String) { instance.counters[name] = v }
    fun addSubtrace(sub: MetricProto) { instance.subtraces.add(sub) }
    /**
     * This does nothing here, so a proto that build() has already returned still changes with
     * later setters. Protobuf-lite copies the instance first.
     */
    fun copyOnWrite() {}
    fun build(): Any = instance
}
