// Stand-in for the Sud SDK's pending listener result and its dispatcher.
package results

open class PendingResult(@JvmField val key: Int = 0) {
    @JvmField var code: Int = 0
    @JvmField var message: String? = null
    @JvmField var result: Any? = null
    override fun toString() = "{\"retCode\":$code,\"retMsg\":\"$message\"}"
}

object ResultDispatcher {
    @JvmField val tag = "ResultDispatcher"
    @JvmStatic fun dispatch(pending: PendingResult) {}
}
