/*
 * Holds a result code with an optional message, which the codec writes as a two-item list.
 */
package payment

data class PayResult (
    val code: Long,
    val message: String?
) {

}
