// Stand-in for the Play services measurement service's logger under an invented name (app.bridge.DispatchTask
// kind 1, CapabilityMapper): its verbose log and its per-level writers write to the Android log.
package app.bridge

import android.util.Log

class ServiceContext {
    class VerboseLog {
        fun log(message: String) { Log.v("FA", message) }

        fun logValue(value: Any?, message: String) { Log.v("FA", "$message, $value") }
    }

    @JvmField val verboseLog = VerboseLog()
    @JvmField val levelOne = BackendCallback(Log.VERBOSE)
    @JvmField val levelTwo = BackendCallback(Log.DEBUG)
    @JvmField val levelTwoFlagged = levelTwo
    @JvmField val levelTwoSecondary = levelTwo
    @JvmField val levelFour = BackendCallback(Log.WARN)
    @JvmField val levelFive = BackendCallback(Log.ERROR)
    @JvmField val levelFiveFlagged = levelFive
    @JvmField val levelFiveSecondary = levelFive
    @JvmField val otherLevel = BackendCallback(Log.INFO)
}
