// Stand-in for the Sud MGP SDK's ISudFSMStateHandle.
package tech.renlefen.mgp.core

interface ISudFSMStateHandle {
    fun success(s: String?)
    fun failure(s: String?)
}
