package registrant

import android.util.Log
import app.payment.ServicePaymentPlugin
import app.platform.ServicePlatformPlugin
import app.push.PushServices
import app.push.flutter.ImPushPlugin
import app.room.plugin.RoomPlugin
import engine.EvaPlayerMode
import sud.flutter.plugin.SudGamePlugin

/**
 * The generated plugin registrant: adds every plugin of the app to the engine, each on its own so
 * that one that fails to attach does not keep the others out.
 */
object Channel {
    private const val TAG = "GeneratedPluginRegistrant"

    @JvmStatic
    fun install(flutterEngine: EvaPlayerMode) {
        try {
            flutterEngine.plugins.add(ServicePlatformPlugin())
        } catch (e: Exception) {
            Log.e(TAG, "Error registering plugin service_platform, app.platform.ServicePlatformPlugin", e)
        }
        try {
            flutterEngine.plugins.add(RoomPlugin())
        } catch (e: Exception) {
            Log.e(TAG, "Error registering plugin module_room, app.room.plugin.RoomPlugin", e)
        }
        try {
            flutterEngine.plugins.add(ImPushPlugin())
        } catch (e: Exception) {
            Log.e(TAG, "Error registering plugin service_im_push, app.push.flutter.ImPushPlugin", e)
        }
        try {
            flutterEngine.plugins.add(PushServices())
        } catch (e: Exception) {
            Log.e(TAG, "Error registering plugin service_push, app.push.PushServices", e)
        }
        try {
            flutterEngine.plugins.add(ServicePaymentPlugin())
        } catch (e: Exception) {
            Log.e(TAG, "Error registering plugin service_payment, app.payment.ServicePaymentPlugin", e)
        }
        try {
            flutterEngine.plugins.add(SudGamePlugin())
        } catch (e: Exception) {
            Log.e(TAG, "Error registering plugin game_sud, sud.flutter.plugin.SudGamePlugin", e)
        }
    }
}
