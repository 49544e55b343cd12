// Stand-in for a library's network requester under an invented name (NetworkCallbackHandler kind 0, which nothing
// here builds): the main requester, re-requested and released by the callback; requests nothing.
package app.net

class NetworkRequester(@JvmField val main: NetworkRequester?) {
    companion object {
        @JvmStatic
        fun request(requester: NetworkRequester?) {}

        @JvmStatic
        fun release(requester: NetworkRequester) {}
    }
}
