// Stand-in for the Sud MGP SDK's ISudFSMMG: what the loaded game asks the app, each answered through the handle.
package tech.renlefen.mgp.core

interface ISudFSMMG {
    fun onGameLog(str: String?)
    fun onGetGameViewInfo(handle: ISudFSMStateHandle, dataJson: String?)
    fun onGetGameCfg(handle: ISudFSMStateHandle, dataJson: String?)
    fun onGameStateChange(handle: ISudFSMStateHandle, state: String?, dataJson: String?)
    fun onPlayerStateChange(handle: ISudFSMStateHandle, userId: String?, state: String?, dataJson: String?)
    fun onExpireCode(handle: ISudFSMStateHandle, dataJson: String?)
    fun onGameStarted()
}
