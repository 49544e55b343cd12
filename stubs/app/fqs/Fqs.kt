// Stand-ins for the Sud MGP SDK's FQS token client and its answer listener under invented names (DispatchTask
// kind 6, which nothing here builds): the client asks Sud's server for a token (the server is not rebuilt);
// the listener carries the request's settings and its retry count, and tells the SDK's listener when the
// token is there.
package app.fqs

import tech.renlefen.mgp.core.ISudListenerInitSDK

interface FqsClient {
    var token: String?

    fun requestToken(appKey: String, retryCount: Int, listener: FqsListener)
}

class FqsListener(@JvmField val client: FqsClient, @JvmField val context: Any?, @JvmField val appKey: String,
                  @JvmField val tokenName: String, @JvmField val testEnv: Boolean, @JvmField val listener: ISudListenerInitSDK,
                  @JvmField val maxRetries: Int, @JvmField val retryCount: Int) {
    fun onReady() = listener.onSuccess()
}
