// Stand-ins for an HTTP logging library's interceptor, level and event listener under invented names:
// the interceptor hands on to okhttp's HttpLoggingInterceptor at its level, logging under
// config.name; the listener logs each call's start, end and failure under its name.
package logging

import android.util.Log
import java.io.IOException
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

enum class LogLevel { NONE, BASIC, HEADERS, BODY }

class LoggingInterceptor : Interceptor {
    class Config {
        @JvmField var name = "OkHttp"
    }

    @JvmField var level = LogLevel.NONE
    @JvmField val config = Config()

    override fun intercept(chain: Interceptor.Chain): Response =
        HttpLoggingInterceptor { Log.i(config.name, it) }
            .setLevel(HttpLoggingInterceptor.Level.valueOf(level.name))
            .intercept(chain)
}

class LoggingEventListener : EventListener() {
    @JvmField var name = "OkHttp"

    override fun callStart(call: Call) {
        Log.i(name, "callStart: ${call.request().url}")
    }

    override fun callEnd(call: Call) {
        Log.i(name, "callEnd: ${call.request().url}")
    }

    override fun callFailed(call: Call, ioe: IOException) {
        Log.i(name, "callFailed: ${call.request().url}: $ioe")
    }
}
