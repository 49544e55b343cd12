// Stand-ins for the Sud MGP SDK's game-core download pieces under invented names (DispatchTask kind 0,
// which nothing here builds): the core loader and the path it unzips to, the download's unzip and
// runtime-copy results, and the caller that is told of a failure. The SDK's downloader is not rebuilt.
package app.dispatch5

import app.download.DownloadCallbackContext
import billing.api.BillingResponse

class MeshUnzipLoader(@JvmField val path: String?) {
    companion object {
        const val TAG = "SudMGP RealSudGameCoreManager"
    }
}

class DownloadResult(@JvmField val unzipResult: BillingResponse?, @JvmField val runtimeResult: BillingResponse?)

interface GameCoreCallback {
    val loader: Any?

    fun fail(code: Int, tip: String, context: DownloadCallbackContext)
}
