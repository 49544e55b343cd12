// Stand-in for the Sud MGP SDK's init listener.
package tech.renlefen.mgp.core

interface ISudListenerInitSDK {
    fun onSuccess()
    fun onFailure(retCode: Int, retMsg: String?)
}
