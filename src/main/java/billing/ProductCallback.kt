package billing

import app.pay.PayResult
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes a Play product query (ProductInfoQuery kind 1) with the details, response code and debug message. */
internal class ProductCallback(private val continuation: Continuation<Any?>) : ProductDetailsResponseListener {
    /**
     * Every response resumes the continuation, failures included, so callers must check the
     * response code.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetails: MutableList<ProductDetails>) {
        continuation.resume(PayResult(productDetails, billingResult.responseCode, billingResult.debugMessage))
    }
}
