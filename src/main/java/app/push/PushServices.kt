package app.push

import android.app.Application
import io.flutter.embedding.engine.plugins.FlutterPlugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The push plugin: answers Dart's token requests through [PushMessageApi] and holds the Flutter
 * API that new tokens and tapped pushes are sent to.
 */
class PushServices : FlutterPlugin, PushMessageApi {
    var pushFlutterApi: PushFlutterApi? = null
    private var application: Application? = null
    /**
     * SupervisorJob keeps one failed token request from cancelling the scope for later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val firebasePushService: Lazy<FirebasePushService?> = lazy { FirebasePushService() }
    val huaweiPushService: Lazy<HuaweiPushService?> = lazy { HuaweiPushService() }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Throws ClassCastException if the application context is not an Application.
        application = binding.applicationContext as Application
        pushFlutterApi = PushFlutterApi(binding.binaryMessenger)
        // Token senders reach Dart through instance, so it must be set before tokens can be
        // delivered.
        instance = this
        PushMessageApi.setUp(binding.binaryMessenger, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        PushMessageApi.setUp(binding.binaryMessenger, null)
        pushFlutterApi = null
        // Only the plugin that set instance clears it, so a newer attached plugin keeps its
        // registration.
        if (instance === this) instance = null
    }

    override fun getPushToken(channel: PushChannel, callback: PushMessageApi.TokenReply<PushMessageApi.PushChannelTokenData>) {
        // Returns at once. The work runs on the IO dispatcher and answers through callback.
        scope.launch { GetPushTokenSuspend(channel, this@PushServices, application, callback)(this) }
    }

    companion object {
        /** The attached plugin, which new tokens are sent through. */
        @JvmStatic
        var instance: PushServices? = null
    }
}
