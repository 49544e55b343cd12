// Stand-in for Firebase Performance's session (PerfSession) under an invented name.
package sessions

import metrics.FontConfig

class Sampler(val id: String) {
    companion object {
        @JvmStatic
        fun toProtos(sessions: List<Sampler>): Array<FontConfig>? =
            if (sessions.isEmpty()) null else sessions.map { FontConfig(it.id) }.toTypedArray()
    }
}
