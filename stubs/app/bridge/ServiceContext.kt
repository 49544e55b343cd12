// Stand-in for the Play services measurement service's logger under an invented name (app.bridge.DispatchTask
// kind 1): its verbose log writes to the Android log.
package app.bridge

import android.util.Log

class ServiceContext {
    class VerboseLog {
        fun log(message: String) { Log.v("FA", message) }

        fun logValue(value: Any?, message: String) { Log.v("FA", "$message, $value") }
    }

    @JvmField val verboseLog = VerboseLog()
}
