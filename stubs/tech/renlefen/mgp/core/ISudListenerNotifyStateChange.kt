// Stand-in for the Sud MGP SDK's ISudListenerNotifyStateChange.
package tech.renlefen.mgp.core

interface ISudListenerNotifyStateChange {
    fun onSuccess(dataJson: String?)
    fun onFailure(retCode: Int, retMsg: String?)
}
