// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): the Unity side's log helper; writes to the Android log.
package app.log

object LogHelper {
    @JvmStatic
    fun log(tag: String, message: String) {
        android.util.Log.d(tag, message)
    }
}
