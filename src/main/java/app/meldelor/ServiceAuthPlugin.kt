/*
 * Serves the Pigeon host API. On engine attach it initializes Firebase when an initializer is
 * registered, starts the availability handler, and then registers itself for the channels.
 * Activity callbacks track the current FragmentActivity, which sign-in receives and which is null
 * outside an attachment. Each handler is built lazily on first use.
 */
package app.meldelor

import android.app.Application
import android.util.Log
import androidx.fragment.app.FragmentActivity
import availability.HuaweiAvailabilityHandler
import app.firebase.FirebaseInitializer
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import app.service.ServiceRegistry

class ServiceAuthPlugin : FlutterPlugin, ServiceAuthPluginHostApi, ActivityAware {

    /**
     * Holds null before onAttachedToActivity and after onDetachedFromActivity, and huaweiSignIn
     * passes it through unchanged.
     */
    var activity: FragmentActivity? = null

    val availabilityLazy: Lazy<HuaweiAvailabilityHandler?> = lazy {
        HuaweiAvailabilityHandler()
    }
    val signInHandlerLazy: Lazy<HuaweiSignInHandler?> = lazy {
        HuaweiSignInHandler()
    }
    val serviceLazy: Lazy<HuaweiServiceHandler?> = lazy {
        HuaweiServiceHandler(this)
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        Log.d("ServiceAuthPlugin", "onAttachedToEngine")
        // The cast throws ClassCastException if the application context is not an Application.
        val application = flutterPluginBinding.applicationContext as Application

        // Initialization is skipped when no FirebaseInitializer is registered.
        ServiceRegistry.get(FirebaseInitializer::class.java)?.firebaseInitialize(application)

        availabilityLazy.value?.initialize(application)

        // Registers this plugin as the handler of the Pigeon host API channels.
        ServiceAuthPluginHostApi.setUp(
            flutterPluginBinding.binaryMessenger,
            this
        )
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // The cast throws if the host activity is not a FragmentActivity.
        activity = binding.activity as FragmentActivity
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity as FragmentActivity
    }

    override fun onDetachedFromActivityForConfigChanges() {

    }

    override fun onDetachedFromActivity() {
        // Cleared on a full detach only; after a config change the reattach sets the new activity.
        activity = null
    }

    override fun isHuaweiAvailable(): Boolean = availabilityLazy.value?.isAvailable() ?: false

    override fun huaweiSignIn(callback: (Result<MeldeLorResult>) -> Unit) {
        signInHandlerLazy.value?.signIn(activity, callback)
    }

    override fun huaweiSignOut() {
        serviceLazy.value?.signOut()
    }
}
