// Stand-in for a Facebook app-events feature (redacted events): entries left pending by init() and an enabled flag.
package features

object TimerFeature {
    @JvmField val pending: MutableList<String> = ArrayList()
    @JvmStatic var enabled = false

    @JvmStatic
    fun init() {}
}
