// Stand-ins for the Sud MGP SDK's game-list and game-info listeners.
package tech.renlefen.mgp.core

interface ISudListenerGetMGList {
    fun onSuccess(dataJson: String?)
    fun onFailure(retCode: Int, retMsg: String?)
}

interface ISudListenerGetMGInfo {
    fun onSuccess(gameInfo: GameInfo?)
    fun onFailure(retCode: Int, retMsg: String?)
}
