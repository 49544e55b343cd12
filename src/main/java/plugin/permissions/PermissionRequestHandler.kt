/*
 * Connects Android permission callbacks to pending plugin results, with type choosing the flow.
 * For type 0, data holds the permission names. arePermissionsGranted tests only the first name,
 * requestPermissions asks for all of them, and onRequestPermissionsResult answers the stored
 * result, allowing one re-ask while pending is set. For other types, data holds a u90c_2, and its
 * task is completed only when pending is set and the request code matches.
 */
package plugin.permissions

import android.content.pm.PackageManager
import com.google.android.gms.tasks.TaskCompletionSource
import com.valdara.on_audio_query.PluginProvider.UninitializedPluginProviderException
import androidx.core.content.ContextCompat
import com.valdara.on_audio_query.PluginProvider
import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugins.firebase.auth.u90c_2
import support.PermissionUtils
import java.util.HashMap

/**
 * Handles two flows chosen by type: 0 answers a permission check over PluginProvider.result, any
 * other value completes a notification-permission task held in data.
 */
internal class PermissionRequestHandler(private val type: Int): PluginRegistry.RequestPermissionsResultListener {

    /**
     * For type 0 it allows one re-ask after a denial. For other types a result is handled only
     * while it is true, and handling it clears the flag.
     */
    var pending: Boolean = false
    /**
     * Holds an Array<String> for type 0 and a u90c_2 for other types; both are read with unchecked
     * casts.
     */
    var data : Any? = null


    fun arePermissionsGranted(): Boolean {
        val permissions: Array<String> = data as Array<String>
        // An empty array counts as granted, and only the first permission is checked.
        return if (permissions.isNotEmpty()) {
            val currPermission = permissions[0]
            val context = PluginProvider.context.get() ?: throw UninitializedPluginProviderException("Tried to get one of the methods but the 'PluginProvider' has not initialized")
            ContextCompat.checkSelfPermission(context, currPermission) == PackageManager.PERMISSION_GRANTED
        } else true
    }

    fun requestPermissions() {
        val activity = PluginProvider.activity.get() ?: throw UninitializedPluginProviderException("Tried to get one of the methods but the 'PluginProvider' has not initialized")
        // 88560 is the request code checked in onRequestPermissionsResult
        PermissionUtils.requestPermissions(activity, data as Array<String?>, 88560)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean {
        when(type) {
            0 -> {
                return if (88560 == requestCode) {
                    // Only the first grant result decides, and an empty grantResults counts as
                    // denied.
                    val permissionGranted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    val result = PluginProvider.result.get() ?: throw UninitializedPluginProviderException("Tried to get one of the methods but the 'PluginProvider' has not initialized")

                    if (permissionGranted) result.success(true)
                    else {
                        if (!pending) result.success(false)
                        else {
                            val activity = PluginProvider.activity.get() ?: throw UninitializedPluginProviderException("Tried to get one of the methods but the 'PluginProvider' has not initialized")
                            // The re-ask test reads the first two entries, so on this path data
                            // needs at least two permissions.
                            val currentData : Array<String> = data as Array<String>

                            // Retry once if the system may still show the permission dialog
                            if (PermissionUtils.shouldShowRationale(activity, currentData[0]) || PermissionUtils.shouldShowRationale(activity, currentData[1])){
                                // Cleared before asking again so a second denial reports false
                                // instead of retrying forever.
                                pending = false
                                // No answer is sent now; the next onRequestPermissionsResult call
                                // with 88560 answers the stored result.
                                requestPermissions()
                            } else result.success(false)
                        }
                    }
                    // Returning true marks 88560 as handled whatever the outcome; other codes
                    // return false so other listeners can handle them.
                    true
                } else false
            }
            else -> {
                // 240 is the notification permission request code
                return if (pending && requestCode == 240) {
                        val result = data as u90c_2?
                        if (result != null) {
                            pending = false
                            // The status is 1 when the first grant result is PERMISSION_GRANTED
                            // and 0 otherwise, including when grantResults is empty.
                            val authorizationStatus = if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) 1 else 0
                            val resultMap = result.㓔 as HashMap<String, Any?>
                            resultMap["authorizationStatus"] = authorizationStatus
                            (result.ⳓ as TaskCompletionSource<Any?>).setResult(resultMap)
                            // pending is now false, so a repeated 240 callback returns false and
                            // does not complete the task twice.
                            true
                        } else false
                } else false
            }
        }

    }
}
