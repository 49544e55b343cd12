// Stand-in for a merged flow collector under an invented name, in the role ServerAuthCoroutine
// builds (kind 4, for a server-authentication callback); nothing builds that coroutine here.
package collectors

import callbacks.ServerAuthenticationCallback
import kotlinx.coroutines.flow.FlowCollector

class ThrGameStateCollector(private val callback: ServerAuthenticationCallback, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = Unit
}
