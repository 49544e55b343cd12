// Stand-in for Facebook SDK's initialization state: the SDK is never initialized here.
package app.sdk

object SdkInit {
    @JvmStatic
    fun isInitialized(): Boolean = false
}
