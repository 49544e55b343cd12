// Stand-ins for media3's Loader callback and its retry actions under invented names.
package loader

import java.io.IOException

interface Request<T>

class NetworkLog(val retry: Boolean)

object MeshDownloadCallback {
    @JvmField val DONE = NetworkLog(false)
}

interface NetworkState {
    fun onDone(request: Request<*>, startTime: Long, duration: Long, released: Boolean)
    fun onAbort(request: Request<*>, startTime: Long, duration: Long)
    fun onLoadError(request: Request<*>, startTime: Long, duration: Long, error: IOException, retryCount: Int): NetworkLog
}
