/*
 * Wraps an IAP client that is created lazily from the context with pending purchases enabled, and
 * keeps the latest environment-ready task in readyTask. Construction starts that check at once,
 * and a success leads to onEnvReady, which then queries sandbox activation. ensureConnected
 * invokes its callback straight away once readyTask has succeeded; otherwise it starts a fresh
 * check and replaces readyTask. handleException turns a failure into either a resolution intent or
 * a code and message pair.
 */
package app.webgame

import android.content.Context
import android.content.Intent
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.IsEnvReadyResult
import com.huawei.hms.iap.entity.IsSandboxActivatedReq
import com.huawei.hmf.tasks.Task
import io.flutter.plugins.webviewflutter.SandboxCallback
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import tasks.ConnectCallback

class HuaweiBillingClient (
    val context: Context
) {
    /**
     * Coroutines started in this scope run on the main dispatcher, and SupervisorJob keeps one
     * child's failure from cancelling its siblings.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineName(HuaweiBillingClient::class.java.simpleName + "-scope"))
    /**
     * Null until init assigns it; ensureConnected replaces it with each new check it starts.
     */
    var readyTask
            : Task<IsEnvReadyResult>? = null

    @get:JvmName("lazyClient")
    private val client by lazy {
        Iap.getIapClient(context).apply {
            enablePendingPurchase()
        }
    }

    /**
     * Reading client here forces the lazy creation during construction, before any caller reaches
     * getClient.
     */
    init {
        readyTask = client.isEnvReady().apply {
            addOnSuccessListener(EnvReadyListener(this@HuaweiBillingClient))
                .addOnFailureListener(EnvReadyListener(this@HuaweiBillingClient))
        }
    }

    fun ensureConnected(
        onConnected: (IapClient) -> Any?,
        onError: ((Int, String) -> Any?)?
    ) {
        val client = getClient()
        val status = readyTask
        // A task that is pending or has failed counts as not ready, so each call starts another
        // check until one succeeds.
        if (status?.isSuccessful == true) {
            onConnected.invoke(client)
        } else {
            val ensureConnected = getClient().isEnvReady(false).apply {
                // On success the check goes to a ConnectCallback that holds onConnected and the
                // client; on failure it goes to one that holds onError and no client.
                addOnSuccessListener(ConnectCallback(
                    this@HuaweiBillingClient,
                    onConnected,
                    client,
                    2
                )).addOnFailureListener(ConnectCallback(
                    this@HuaweiBillingClient,
                    onError,
                    null,
                    3
                ))
            }
            // A later call sees this task, and its isSuccessful stays false until the task
            // completes.
            readyTask = ensureConnected
        }
    }

    fun onEnvReady(value: IsEnvReadyResult) {
        val carrierId = value.carrierId
        val status = value.status
        getClient()
            .isSandboxActivated(IsSandboxActivatedReq())
            .addOnSuccessListener(SandboxCallback(18))
            .addOnFailureListener(SandboxCallback(19))
    }

    companion object {
        /**
         * Checks run in order. A ResolvableApiException goes to onResolution when one is given. An
         * IapApiException gives its status code and status message to onError. Anything else gives
         * -1 and the message, or an empty string when there is no message. When onError is null,
         * the last two cases report nothing.
         */
        fun handleException(e: Exception, onError: ((Int, String) -> Any)?, onResolution: ((Intent) -> Any)?){
            val errorMsg = e.toString()

            if (e is ResolvableApiException && onResolution != null) {
                onResolution.invoke(e.resolutionIntent)
            } else if (e is IapApiException) {
                if (onError != null) {
                    val errorCode = e.statusCode
                    val statusMessage = e.status.statusMessage
                    onError.invoke(errorCode, statusMessage)
                }
            } else {
                onError?.invoke(-1, e.message?: "")
            }
        }
    }

    /**
     * Returns the lazy client and creates it on first use.
     */
    fun getClient(): IapClient {
        return client
    }
}
