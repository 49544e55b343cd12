// Stand-in for a merged flow class under an invented name, in the role ServerAuthCoroutine builds
// (kind 4; nothing builds that coroutine here): a flow that ends without a value.
package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MeshDownloadCallback(private val context: Any?, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = Unit
}
