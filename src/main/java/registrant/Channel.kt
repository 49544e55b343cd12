package registrant

import android.util.Log
import app.meldelor.ServiceAuthPlugin
import app.payment.ServicePaymentPlugin
import app.platform.ServicePlatformPlugin
import app.push.PushServices
import app.push.flutter.ImPushPlugin
import app.room.plugin.RoomPlugin
import app.zalnotia.ZalnoTiaPlugin
import com.tencent.cos.flutter.plugin.CosPlugin
import engine.EvaPlayerMode
import io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin
import sud.flutter.plugin.SudGamePlugin

/**
 * The generated plugin registrant: adds every plugin of the app to the engine, each on its own so
 * that one that fails to attach does not keep the others out.
 */
object Channel {
    /**
     * Log tag for every registration failure below.
     */
    private const val TAG = "GeneratedPluginRegistrant"

    @JvmStatic
    fun install(flutterEngine: EvaPlayerMode) {
        // Each add has its own try, so a failure is logged and the next plugin is still added.
        try {
            flutterEngine.plugins.add(ServicePlatformPlugin())
        } catch (e: Exception) {
            // Only Exception is caught; an Error thrown while adding still ends the whole install.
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
            flutterEngine.plugins.add(CosPlugin())
        } catch (e: Exception) {
            // Each message names the plugin's package and class, so a log line identifies which
            // plugin failed.
            Log.e(TAG, "Error registering plugin tencentcloud_cos_sdk_plugin, com.tencent.cos.flutter.plugin.CosPlugin", e)
        }
        try {
            flutterEngine.plugins.add(SharedPreferencesPlugin())
        } catch (e: Exception) {
            Log.e(TAG, "Error registering plugin shared_preferences_android, io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin", e)
        }
        try {
            flutterEngine.plugins.add(ZalnoTiaPlugin())
        } catch (e: Exception) {
            Log.e(TAG, "Error registering plugin eva_player, app.zalnotia.ZalnoTiaPlugin", e)
        }
        try {
            flutterEngine.plugins.add(ServiceAuthPlugin())
        } catch (e: Exception) {
            Log.e(TAG, "Error registering plugin service_auth, app.meldelor.ServiceAuthPlugin", e)
        }
        try {
            // Because every earlier add is guarded, this last plugin is still added when any
            // earlier one fails.
            flutterEngine.plugins.add(SudGamePlugin())
        } catch (e: Exception) {
            Log.e(TAG, "Error registering plugin game_sud, sud.flutter.plugin.SudGamePlugin", e)
        }
    }
}
