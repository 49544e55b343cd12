/*
 * Starts a product-info query for a list of ids once invoked with a connected client; the public
 * constructor used decides which billing back end is expected. Kind 0 treats the value as an IAP
 * client and sends a ProductInfoReq with an Int price type, and its success and failure listeners
 * resume callback. Kind 1 treats the value as a Play BillingClient and queries product details
 * with a String product type, handing callback to ProductCallback. Results arrive through the
 * continuation after the query finishes, not through the return value.
 */
package app.webgame

import billing.ProductCallback
import callback.ContinuationSuccessListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.ProductInfoReq
import kotlin.coroutines.Continuation

/**
 * priceType is Any? because it holds an Int? price type for kind 0 and a product-type String for
 * kind 1.
 */
class ProductInfoQuery private constructor(
    private val kind: Int,
    private val productIds: List<String>,
    private val priceType: Any?,
    private val callback: Continuation<Any?>
) : (Any?) -> Any {
    /**
     * A null priceType is allowed here and is passed to the request as it is.
     */
    constructor(
        priceType: Int?,
        productIds: List<String>,
        callback: Continuation<Any?>
    ) : this(
        kind = 0,
        productIds = productIds,
        priceType = priceType,
        callback = callback,
    )

    constructor(
        productIds: List<String>,
        productType: String,
        callback: Continuation<Any?>
    ) : this(
        kind = 1,
        productIds = productIds,
        priceType = productType,
        callback = callback,
    )

    override fun invoke(client: Any?): Any {
        val productIds = productIds
        val priceType = priceType
        val callback = callback
        // Both branches return Unit right after starting the asynchronous query.
        return when (kind) {
            0 -> {
                val intent = ProductInfoReq().apply {
                    this.setPriceType(priceType as Int?)
                    this.setProductIds(productIds)
                }

                (client as IapClient)
                    .obtainProductInfo(intent)
                    .addOnSuccessListener(ContinuationSuccessListener(callback, 1))
                    .addOnFailureListener(ContinuationFailureListener(callback, 0))
                Unit
            }
            else -> {
                // Builds one Product entry per id, each with the same product type, in a list
                // presized to productIds.size; duplicate ids are kept.
                val params = ArrayList<QueryProductDetailsParams.Product>(productIds.size).apply {
                    for (productId in productIds) {
                        val builder =
                            QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                                .setProductType(priceType as String).build()
                        add(builder)
                    }
                }

                val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(params).build()
                // ProductCallback wraps the continuation and serves as the listener for the
                // asynchronous details query.
                val consumeResponseListener = ProductCallback(
                    callback,
                )

                (client as BillingClient)
                    .queryProductDetailsAsync(queryProductDetailsParams, consumeResponseListener)
                Unit
            }
        }
    }
}
