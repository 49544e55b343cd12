// Stand-in for the Sud MGP SDK's ASR match info. The stand-in SDK has no speech recognition: no
// state turns it on.
package app.match

class MatchInfo(@JvmField val enabled: Boolean) {
    companion object {
        @JvmStatic
        fun parse(state: String?): MatchInfo? = null
    }
}
