/*
 * Carries userId and orderId, serialized by Gson under those JSON keys.
 */
package app.pay

internal data class PayPayload(
    @field:com.google.gson.annotations.SerializedName("userId") val userId: String,
    @field:com.google.gson.annotations.SerializedName("orderId") val orderId: String,
)
