// Stand-in for the Sud MGP SDK's game host (loading screen, container, progress): not rebuilt. The
// stand-in SDK loads no host, so GameMessageHandler's host branches only compile against it.
package app.sdk

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.asr.AsrLanguages
import app.loading.LoadingState
import app.ui.LoadingView
import tech.renlefen.mgp.core.GameInfo
import tech.renlefen.mgp.core.ISudFSTAPP

class GameSdkImpl(@JvmField val context: Context) {
    class Config {
        @JvmField var bigLoadingPic: Any? = null
    }

    @JvmField var loadingView: LoadingView? = null
    @JvmField val loadingState = LoadingState()
    @JvmField var loadFinished = false
    @JvmField var fstapp: ISudFSTAPP? = null
    @JvmField var progressSent = false
    @JvmField var pendingShow = false
    @JvmField var view: View? = null
    @JvmField var pending: Any? = null
    @JvmField val container = FrameLayout(context)
    @JvmField val config = Config()
    @JvmField var gameInfo: GameInfo? = null
    @JvmField var gameId: String? = null
    @JvmField var asrHandler: AsrLanguages? = null

    fun resetLoading() {}

    fun sendProgress(stage: Int, progress: Int) {}

    companion object {
        @JvmField val TAG = "SudMGP GameSdkImpl"
    }
}
