/*
 * Holds purchase fields for Gson serialization, each property bound to a JSON key of the same
 * name; orderId and sku may be null.
 */
package app.billing

import com.google.gson.annotations.SerializedName

data class PurchasePayload(
    @SerializedName("orderId") val orderId: String?,
    @SerializedName("packageName") val packageName: String,
    @SerializedName("sku") val sku: String?,
    @SerializedName("purchaseTime") val purchaseTime: Long,
    @SerializedName("purchaseState") val purchaseState: Int,
    @SerializedName("purchaseToken") val purchaseToken: String,
    @SerializedName("signature") val signature: String,
)
