/*
 * Gson-mapped pair of an optional order id and its payload.
 */
package app.billing

import com.google.gson.annotations.SerializedName

data class VerifyOrderParams(
    @SerializedName("orderId") val orderId: String?,
    @SerializedName("payload") val payload: String
)
