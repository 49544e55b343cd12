// Stand-in for the Sud MGP SDK's game-core load listener under an invented name (DispatchTask kind 0).
package app.gamecore

import app.download.DownloadCallbackContext

interface CoreLoadHandler {
    fun onLoaded(path: String?, context: DownloadCallbackContext)
}
