// Stand-ins under invented names for the same-package types app.bridge.CapabilityMapper names (no job builds
// them): a service factory, a value provider, an answer handler, the event logger, the URL loader, the web view
// holder, and the measurement service with its writers, prefs, scheduler, config and flags.
package app.bridge

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.webkit.WebView
import java.io.IOException
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

interface InstanceFactory {
    fun create(serviceClass: Class<*>?): Any
}

interface ValueProvider {
    fun get(): Any
}

interface ResponseHandler {
    fun handleResponse(url: String?, code: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?)
}

interface EventLogger {
    fun logEvent(origin: String, name: String, params: Bundle?, a: Boolean, b: Boolean, time: Long)
}

class UrlLoader {
    @JvmField var handler: Handler? = null
    @JvmField var webView: WebView? = null
}

class WebViewHolder(@JvmField val b: Byte, @JvmField val kind: Int) {
    @JvmField var webView: WebView? = null
}

class BackendCallback(private val priority: Int) {
    fun log(message: String?) { Log.println(priority, "FA", message ?: "") }
    fun logWithArg(arg: Any?, message: String?) = log("$message, $arg")
    fun logWithTwoArgs(message: String?, a: Any?, b: Any?) = log("$message, $a, $b")
    fun logWithThreeArgs(message: String?, a: Any?, b: Any?, c: Any?) = log("$message, $a, $b, $c")
}

class ConfigFlag(val name: String, val default: Long)

object MeasurementFlags {
    @JvmField val pendingEventTimeout = ConfigFlag("measurement.pending_event_timeout", 3_600_000L)
}

class MeasurementService(@JvmField val logger: ServiceContext) {
    class Scheduler { fun checkOnWorkerThread() {} }
    class Prefs {
        @JvmField val pendingEventUri = AtomicReference<String?>()
        @JvmField val pendingEventTime = AtomicLong()
    }
    /**
     * Always gives the flag's default and ignores appId, unlike measurement's config, which can
     * hold per-app values.
     */
    class Config { fun getLong(appId: String?, flag: ConfigFlag): Long = flag.default }

    @JvmField val scheduler = Scheduler()
    @JvmField val prefs = Prefs()
    @JvmField val config = Config()

    fun isInactive(): Boolean = false

    companion object {
        @JvmStatic fun ensureInitialized(o: Any?) {}
        @JvmStatic fun ensureStarted(o: Any?) {}
    }
}
