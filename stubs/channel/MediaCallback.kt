// Stand-in for the EVA player's animation listener (the renderer is not rebuilt).
package channel

import anim.PlayerConfig

interface MediaCallback {
    fun isConfigValid(config: PlayerConfig): Boolean

    fun onVideoStart(isRestart: Boolean)

    fun onVideoRestart()

    fun onConfigChanged(i: Int, config: PlayerConfig)

    fun onVideoComplete(lastFrame: Boolean)

    fun onVideoDestroy()

    fun onFailed(errorType: Int, errorMsg: String)
}
