package app.http;

import java.util.concurrent.TimeUnit;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import logging.LoggingEventListener;

/* HTTP client provider:
 * Builds the shared download client once and hands out calls on it.
 */
public final class HttpClientProvider {
    /**
     * Volatile so the double-checked null test sees a fully built client.
     */
    public volatile OkHttpClient client;
    public OkHttpClient.Builder clientBuilder;

    // Returns a call for the given URL on the shared client
    public final HttpCall newCall(String url) {

        // Build the shared client only if one is not already instantiated.
        if (this.client == null) {
            // Locks on the class, not the instance, so all providers share one lock.
            synchronized (HttpClientProvider.class) {
                // Second check under the lock stops two threads both building a client.
                if (this.client == null) {
                    // A preset builder keeps its own timeouts; only a fresh one gets the 30 second
                    // defaults.
                    if (this.clientBuilder == null) {
                        this.clientBuilder = new OkHttpClient.Builder();
                        this.clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
                        this.clientBuilder.readTimeout(30, TimeUnit.SECONDS);
                        this.clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
                    }

                    // Header logging interceptor and logging event listener
                    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Log.i("DownloadHttpLoggingInterceptor", message));
                    interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
                    // Adds to the builder's interceptor list before the client is built, so it
                    // applies to every call.
                    this.clientBuilder.interceptors().add(interceptor);

                    LoggingEventListener listener = new LoggingEventListener();
                    listener.name = "DownloadLoggingEventListener";
                    this.clientBuilder.eventListener(listener);

                    // Build the client and drop the builder.
                    this.client = new OkHttpClient(this.clientBuilder);
                    // Builder dropped after use; the client is never rebuilt, so later builder
                    // changes have no effect.
                    this.clientBuilder = null;
                }
            }
        }
        // Read once into a local, so the call holds the client seen at this point.
        OkHttpClient okHttpClient = this.client;
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        return new HttpCall(okHttpClient, requestBuilder);
    }
}
