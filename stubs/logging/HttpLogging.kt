// Stand-in for an HTTP logging library's event listener under an invented name: the listener logs each
// call's start, end and failure under its name.
package logging

import android.util.Log
import java.io.IOException
import okhttp3.Call
import okhttp3.EventListener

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
