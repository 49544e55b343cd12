package http

import okhttp3.OkHttpClient

/** The app's shared OkHttp client, made on first use. */
object HttpClientHolder {
    /**
     * lazy is synchronized by default, so every thread gets the same client.
     */
    val lazyClient: Lazy<OkHttpClient> = lazy { OkHttpClient() }
}
