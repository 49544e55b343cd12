// Stand-ins for Firebase Performance's metric and process state under invented names.
package app.perf

class PerfMetric

class MetricBuilder {
    fun build(): Any = PerfMetric()
}

enum class ProcessState { FOREGROUND_BACKGROUND }
