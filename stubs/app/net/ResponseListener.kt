// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): an HTTP answer listener.
package app.net

import java.io.IOException

interface ResponseListener {
    fun onResponse(url: String?, code: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?)
}
