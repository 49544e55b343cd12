package registrant

import android.util.Log
import app.payment.ServicePaymentPlugin
import app.room.plugin.RoomPlugin
import engine.EvaPlayerMode

/**
 * The generated plugin registrant: adds every plugin of the app to the engine, each on its own so
 * that one that fails to attach does not keep the others out.
 */
object Channel {
    private const val TAG = "GeneratedPluginRegistrant"

    @JvmStatic
    fun install(flutterEngine: EvaPlayerMode) {
        try {
            flutterEngine.plugins.add(RoomPlugin())
        } catch (e: Exception) {
            Log.e(TAG, "Error registering plugin module_room, app.room.plugin.RoomPlugin", e)
        }
        try {
            flutterEngine.plugins.add(ServicePaymentPlugin())
        } catch (e: Exception) {
            Log.e(TAG, "Error registering plugin service_payment, app.payment.ServicePaymentPlugin", e)
        }
    }
}
