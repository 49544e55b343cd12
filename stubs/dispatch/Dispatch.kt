// Stand-ins for media3 internals under invented names: the RTSP header-name helper and a loader's
// session state (PluginHandler kinds 4 and 5, which nothing here builds).
package dispatch

class PresenceHelper(val owner: Any?) {
    companion object {
        @JvmStatic
        fun normalizeHeaderName(name: String): String = name
    }
}

class SessionState(@JvmField val released: Boolean, @JvmField val listener: Any?)
