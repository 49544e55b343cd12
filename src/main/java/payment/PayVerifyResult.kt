/*
 * Holds a verification reply. The code is required, and classifyType and message may be null.
 */
package payment

data class PayVerifyResult (
    val classifyType: Long? = null,
    val code: Long,
    val message: String? = null
) {

}
