package app.billing

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.AccountIdentifiers
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import app.pay.PayManager
import app.pay.PayCode
import app.pay.PayPlatform
import app.pay.PayPayload
import app.pay.PayRequest
import app.pay.PayOrder
import app.pay.PayResult
import app.pay.PayStatus
import app.pay.ProductType
import app.pay.ManagerListener
import app.pay.OrderProviderFactory
import app.pay.OrderProvider
import app.push.*
import app.billing.BillingCodes.fromResponseCode
import app.billing.BillingCodes.productTypes
import app.billing.BillingCodes.validResponseCodes as ignoredErrorCodes
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.LinkedHashMap
import app.webgame.ProductInfoQuery
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// consumeType: 0 = purchase started by the user, 1 = unconsumed purchase found by checkNoConsumePurchase
internal class ServicePaymentManager(
    override val context: Context,
    override val orderProviderFactory: OrderProviderFactory,
    override val managerListener: ManagerListener,
) : PayManager, PurchasesUpdatedListener {
    /**
     * Passed to managerListener with log, failure and analytics callbacks, and used as the key for
     * creating the order provider.
     */
    override val platform = PayPlatform.Google
    /**
     * Built on first use, which happens only in consumeOrder; if the factory returns null,
     * consumeOrder gets a null result and reports FAIL_CONSUME_PURCHASE.
     */
    internal val orderProvider: OrderProvider? by lazy {
        orderProviderFactory.createOrderProvider(platform)
    }

    /**
     * These flags force failure paths. oldNullOrderIdTest fails consumeOrder and googleConsumeFail
     * fails consumePurchase. serverAcknowledgementFail and oldNullAccountIdAndOrderIdTest change
     * which identifiers launchBilling attaches to the purchase.
     */
    var testConfig = GooglePayTestConfig()

    /**
     * Server calls and Play result handling run here on IO threads; because of the SupervisorJob,
     * one coroutine that throws does not cancel the others.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName("${ServicePaymentManager::class.java.simpleName}-scope"))
    /**
     * Receives this manager, the PurchasesUpdatedListener whose onPurchasesUpdated handles Play
     * purchase results.
     */
    private val payClient = BillingClientHolder(context, this)
    /**
     * Keyed by server order id. launchBilling adds requests, success and failure paths remove them
     * with getPayRequest(..., true), and addPayRequest prunes finished ones; every access locks on
     * the map itself.
     */
    private val payRequests = LinkedHashMap<String, PayRequest>()
    /**
     * Holds the request most recently passed to launchBilling. It is read from Play callback
     * threads when Play reports a failure without a purchase list, because no order id can be read
     * in that case.
     */
    @Volatile
    private var currentPayRequest: PayRequest? = null
    /**
     * Holds the elapsedRealtime value at which the last unconsumed-purchase scan started; 0 lets
     * the next checkNoConsumePurchase run at once.
     */
    private var autoCheckPurchaseStartTime: Long = 0
    /**
     * Holds the purchases found by the current scan; onPurchaseFinish removes each one as it
     * completes.
     */
    private var autoCheckPurchases = mutableListOf<Purchase>()

    companion object {
        /** checkNoConsumePurchase's scan once the client is connected (OrderCallback kind 2). */
        fun queryAllPurchases(manager: ServicePaymentManager, tag: String, client: BillingClient) = with(manager) {
            // Each product type's query answers on its own asynchronous callback.
            for (productType in listOf(BillingClient.ProductType.INAPP)) {
                val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
                client.queryPurchasesAsync(params) { result, purchases ->
                    val payCode = fromResponseCode(result.responseCode)
                    // A scan that finds purchases keeps the start time set, so checks stay
                    // throttled until onPurchaseFinish has emptied autoCheckPurchases. An error or
                    // an empty list clears the time at once so the next check can run.
                    if (payCode == PayCode.OK && purchases.isNotEmpty()) {
                        autoCheckPurchases = purchases.toMutableList()
                        // Passing consumeType 1 routes these purchases through verify and consume
                        // without touching the user's current request, and success then calls
                        // onPurchaseComplete.
                        purchasesUpdated(
                            result, purchases, 1,
                            when (productType) {
                                BillingClient.ProductType.INAPP -> ProductType.Consume
                                BillingClient.ProductType.SUBS -> ProductType.Subscribe
                                else -> null
                            }
                        )
                    } else {
                        autoCheckPurchaseStartTime = 0
                    }
                    // Logged after the branch, so the start time shown is the kept or cleared
                    // value.
                    log("checkNoConsumePurchase run purchases:${purchases.size} tag:$tag code:$payCode startTime:$autoCheckPurchaseStartTime")
                }
            }
        }

        /** checkNoConsumePurchase could not connect (DualFunction mode 1). */
        @JvmStatic
        fun onNoConsumeQueryFail(manager: ServicePaymentManager, tag: String, code: Int, msg: String): Any = with(manager) {
            // Clearing the start time lets the next checkNoConsumePurchase retry at once instead
            // of waiting out the 10 s window.
            log("checkNoConsumePurchase fail tag:$tag code:$code msg:$msg")
            autoCheckPurchaseStartTime = 0
            // Response codes in BillingCodes.validResponseCodes, imported here as
            // ignoredErrorCodes, are logged but do not raise onManagerFail.
            if (!ignoredErrorCodes.contains(code)) {
                managerListener.onManagerFail(platform)
            }
            Unit
        }

        /** launchBilling could not connect (DualFunction mode 0). */
        @JvmStatic
        fun onLaunchBillingConnectFail(manager: ServicePaymentManager, orderId: String, code: Int, msg: String): Any =
            manager.onLaunchBillingConnectFail(orderId, code, msg)

        /** start once connected: the product's details, then the order, then the billing flow (PurchaseFunction mode 0). */
        @JvmStatic
        fun startWithClient(payRequest: PayRequest, productId: String, manager: ServicePaymentManager, activity: FragmentActivity?, client: BillingClient): Any = with(manager) {
            // start has already failed the request when its product type has no Play type.
            val prepaidProductType = productTypes[payRequest.payProductType]!!
            // A query for a single product: productId under the Play product type mapped from
            // payProductType.
            val queryProductDetailsParamsList = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductType(prepaidProductType)
                    .setProductId(productId)
                    .build()
            )
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(queryProductDetailsParamsList)
                .build()
            //查询指定商品的详细信息
            client.queryProductDetailsAsync(params, object : ProductDetailsResponseListener {
                override fun onProductDetailsResponse(billingResult: BillingResult, productDetails: List<ProductDetails>) {
                    val code = billingResult.responseCode
                    // code keeps Play's raw response code for the failure report, and payCode is
                    // the mapped value used for branching.
                    val payCode = fromResponseCode(billingResult.responseCode)
                    if (payCode == PayCode.OK) {
                        // Only the first returned detail is used. An OK answer with an empty list
                        // still fails with FAIL_GET_PRODUCT_DETAIL, with an empty message.
                        val productDetail = productDetails.firstOrNull()
                        if (productDetail == null) {
                            //获取商品信息失败
                            payRequest.onPayFailure(
                                payCode = PayCode.FAIL_GET_PRODUCT_DETAIL,
                                reasonCode = null,
                                code = code,
                                msg = ""
                            )
                            return
                        }
                        // launchBilling reads this back as ProductDetails and returns without a
                        // word if the cast fails.
                        payRequest.skuDetails = productDetail
                        // The server order is fetched on the IO scope rather than on Play's
                        // callback thread; the callback runs with the new order id.
                        scope.launch {
                            orderProviderFactory.fetchPurchaseOrder(payRequest, activity) { orderId -> //获取订单信息成功
                                payRequest.setOrderInfo(orderId)
                                // launchBilling needs payRequest.order with a non-null orderId;
                                // otherwise it returns silently.
                                launchBilling(activity, payRequest)
                            }
                        }
                    } else {
                        //获取商品信息失败
                        payRequest.onPayFailure(
                            payCode = PayCode.FAIL_GET_PRODUCT_DETAIL,
                            reasonCode = null,
                            code = code,
                            msg = billingResult.debugMessage
                        )
                    }
                }
            })
        }

        /** launchBilling once connected (PurchaseFunction mode 1). */
        @JvmStatic
        fun launchBillingWithClient(activity: FragmentActivity?, flowParams: BillingFlowParams, manager: ServicePaymentManager, orderId: String, client: BillingClient): Any =
            manager.onLaunchBillingResult(activity, flowParams, orderId, client)

        // Wraps the account and profile ids that launchBilling attached; a missing id becomes an
        // empty string. No identifiers at all gives null, so callers get a null order id and
        // getPayRequest finds no request.
        fun getPayLoad(accountIdentifiers: AccountIdentifiers?): PayPayload? {
            if (accountIdentifiers == null) return null
            return PayPayload(accountIdentifiers.obfuscatedAccountId.orEmpty(), accountIdentifiers.obfuscatedProfileId.orEmpty())
        }
    }

    /**
     * Records the request as current and under its order id, then drops every finished entry in
     * the same lock. A duplicate order id replaces the earlier request.
     */
    private fun addPayRequest(orderId: String, payRequest: PayRequest) {
        synchronized(payRequests) {
            currentPayRequest = payRequest
            payRequests[orderId] = payRequest
            //移除过期的订单
            val it = payRequests.entries.iterator()
            // Removal goes through the iterator, because removing from a LinkedHashMap while
            // iterating over it any other way throws ConcurrentModificationException.
            while (it.hasNext()) {
                val entry = it.next()
                if (entry.value.isFinished){
                    logD(entry.toString())
                    it.remove()
                }
            }
        }
    }

    /**
     * Returns true while Play still lists this purchase token among owned purchases, meaning it
     * still needs consuming. Consume checks INAPP only, Subscribe checks SUBS only, and any other
     * type checks both. A connection failure returns false.
     */
    private suspend fun checkConsumePurchase(purchase: Purchase, productType: ProductType): Boolean =
        suspendCancellableCoroutine { continuation ->
            val consumeTypes = when (productType) {
                ProductType.Consume -> listOf(BillingClient.ProductType.INAPP)
                ProductType.Subscribe -> listOf(BillingClient.ProductType.SUBS)
                else -> listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)
            }
            // queryPurchases suspends, so the answer is computed inside a launched coroutine and
            // passed back through continuation.
            payClient.runWhenReady({ client ->
                scope.launch {
                    // true while the billing client still returns this purchase
                    val pending = consumeTypes.any { type ->
                        queryPurchases(client, type).any { it.purchaseToken == purchase.purchaseToken }
                    }
                    continuation.resume(pending)
                }
            }, { _, _ ->
                continuation.resume(false)
            })
        }

    /**
     * Returns true when Play services are missing or a scan was started, and false when throttled.
     * Example: a scan started at 50 000 ms elapsed realtime makes a call at 55 000 return false (5
     * 000 < 10 000), while a call at 61 000 starts a new scan.
     */
    override suspend fun checkNoConsumePurchase(tag: String): Boolean {
        if (!isAvailable()) {
            log("checkNoConsumePurchase platform:$platform checkNoConsumePurchase GMS not available")
            return true
        }
        log("checkNoConsumePurchase start tag:$tag startTime:$autoCheckPurchaseStartTime")
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime - autoCheckPurchaseStartTime < 10000L) {
            return false
        }
        // Set before connecting, so a second call inside the window is refused while the first
        // scan is still connecting.
        autoCheckPurchaseStartTime = elapsedRealtime
        payClient.runWhenReady({ client -> queryAllPurchases(this, tag, client) }, { code, msg -> onNoConsumeQueryFail(this, tag, code, msg) })
        return true
    }

    /**
     * Confirms the order with the server, then consumes on Play only if Play still lists the
     * purchase. A null or failed server result ends with fail = false, so onManagerFail is not
     * raised.
     */
    fun consumeOrder(orderId: String, purchase: Purchase, productType: ProductType, consumeType: Int) {
        if (testConfig.oldNullOrderIdTest) {
            log(purchase, consumeType, "test consumeOrder fail")
            onPurchaseFail(purchase, PayCode.FAIL_CONSUME_PURCHASE, PayCode.FAIL_TEST, -1, "test consumeOrder fail", "test consumeOrder fail", consumeType)
            return
        }
        log(purchase, consumeType, "consumeOrder start orderId:$orderId")
        scope.launch {
            log(purchase, consumeType, "consumeOrder orderId:$orderId")
            // The order provider receives the order id and consumeType as a plain map.
            val orderResult = orderProvider?.consumeOrder(mapOf("orderId" to orderId, "consumeType" to consumeType)) as PayResult?
            if (orderResult != null && orderResult.isSuccess) {
                // If Play still lists the token, the purchase is consumed there before success is
                // reported. If not, or if the lookup could not connect, success is reported
                // straight away.
                if (checkConsumePurchase(purchase, productType)) {
                    consumePurchase(orderId, purchase, productType, consumeType)
                } else {
                    onPurchaseSuccess(orderId, purchase, consumeType)
                }
            } else {
                onPurchaseFail(purchase, PayCode.FAIL_CONSUME_PURCHASE, orderResult?.errorCode, BillingClient.BillingResponseCode.ERROR, "ConsumeOrder fail", "ConsumeOrder fail", consumeType, false)
            }
        }
    }

    /**
     * Consumes the purchase on Play by its token. Play's result, or a connection failure reported
     * as FAIL_BILLING_CLIENT_CONNECT_FAIL, ends the purchase through onPurchaseSuccess or
     * onPurchaseFail.
     */
    fun consumePurchase(orderId: String, purchase: Purchase, productType: ProductType, consumeType: Int) {
        if (testConfig.googleConsumeFail) {
            onPurchaseFail(purchase, PayCode.FAIL_CONSUME_PURCHASE, PayCode.FAIL_TEST, -1, "test consumePurchase fail", "consumePurchase fail", consumeType)
            return
        }
        log(purchase, consumeType, "consumePurchase start")
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        payClient.runWhenReady({ client ->
            client.consumeAsync(consumeParams) { billingResult, purchaseToken ->   //消耗成功或者token已经被消耗过了
                val payCode = fromResponseCode(billingResult.responseCode)
                // The result is handled on the IO scope rather than on Play's callback thread.
                scope.launch {
                    if (payCode == PayCode.OK) {
                        onPurchaseSuccess(orderId, purchase, consumeType)
                    } else {
                        onPurchaseFail(purchase, PayCode.FAIL_CONSUME_PURCHASE, payCode, billingResult.responseCode, billingResult.debugMessage, "consumePurchase fail", consumeType)
                    }
                }
            }
        }, { code, msg ->   //连接异常
            onPurchaseFail(purchase, PayCode.FAIL_CONSUME_PURCHASE, PayCode.FAIL_BILLING_CLIENT_CONNECT_FAIL, code, msg, "consumePurchase fail", consumeType)
        })
    }

    /**
     * A null order id returns null without taking the lock. delete = true removes the entry, so
     * each request is taken by at most one success or failure path; false only peeks.
     */
    private fun getPayRequest(orderId: String?, delete: Boolean = false): PayRequest? {
        if (orderId == null) return null
        val payRequest: PayRequest?
        synchronized(payRequests) {
            logD("getPayRequest orderId:$orderId size:${payRequests.size}")
            payRequest = if (delete) {
                payRequests.remove(orderId)
            } else {
                payRequests[orderId]
            }
        }
        return payRequest
    }

    /**
     * A blank order id fails with FAIL_ORDER_ID_NULL and raises onManagerFail. PURCHASED goes to
     * server verification. PENDING and UNSPECIFIED only update scan bookkeeping, and the request
     * stays registered for a later update.
     */
    private fun handlerPurchase(orderId: String?, purchase: Purchase, consumeType: Int) {
        log(purchase, consumeType, "handlerPurchase start orderId:$orderId")
        if (orderId.isNullOrBlank()) {
            //TODO 永远不应该发生
            val c = PayCode.FAIL_ORDER_ID_NULL
            onPurchaseFail(purchase, c, c, -1, "orderId null", "handlerPurchase fail", consumeType)
            return
        }
        when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> verifyPurchase(orderId, purchase, consumeType)   //已支付开始校验订单
            Purchase.PurchaseState.PENDING -> onPurchaseFinish(purchase, consumeType) //等待中，更新一下订单状态
            Purchase.PurchaseState.UNSPECIFIED_STATE -> onPurchaseFinish(purchase, consumeType)
        }
    }

    /**
     * If the activity is gone, nothing is launched or reported.
     */
    private fun onLaunchBillingResult(activity: FragmentActivity?, flowParams: BillingFlowParams, orderId: String, billingClient: BillingClient) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        val br = billingClient.launchBillingFlow(activity, flowParams)
        val payCode = fromResponseCode(br.responseCode)
        // OK only means the sheet was shown; the outcome arrives later in onPurchasesUpdated. Any
        // other code removes the request and fails it with Play's code.
        if (payCode != PayCode.OK) {
            val payRequest = getPayRequest(orderId, true)
            payRequest?.onPayFailure(
                payCode = payCode, reasonCode = null,
                code = br.responseCode,
                msg = br.debugMessage
            )
        } else {
            log("launchBilling success orderId:$orderId")
        }
    }

    /**
     * Removes the request registered by launchBilling and fails it with the connection error.
     */
    private fun onLaunchBillingConnectFail(orderId: String, code: Int, msg: String) {
        val payRequest = getPayRequest(orderId, true)
        payRequest?.onPayFailure(
            payCode = PayCode.FAIL_BILLING_CLIENT_CONNECT_FAIL,
            reasonCode = null,
            code = code,
            msg = msg
        )
    }

    /**
     * Each message goes to managerListener and to the local debug log.
     */
    private fun log(message: String) {
        managerListener.onLog(platform, message)
        logD(message)
    }

    /**
     * Builds one log line with the order id read from the purchase identifiers and, when a
     * purchase is given, Play's own order id, state, acknowledgement, products, time and verify
     * parameters.
     */
    internal fun log(purchase: Purchase?, consumeType: Int, message: String) {
        val payLoad = getPayLoad(purchase?.accountIdentifiers)
        val orderId = payLoad?.orderId
        val verifyOrderParams = if (purchase != null) buildVerifyParams(purchase) else null
        val builder = StringBuilder("$message consumeType:$consumeType orderId:$orderId")
        if (purchase != null) {
            val productIds = purchase.products.joinToString(",")
            builder.append(
                " id:${purchase.orderId} purchaseState:${purchase.purchaseState} acknowledged:${purchase.isAcknowledged}" +
                    " productIds:$productIds purchaseTime:${purchase.purchaseTime} verifyOrderParams:$verifyOrderParams"
            )
        }
        log(builder.toString())
    }

    /**
     * Scan bookkeeping is updated first. Then the request matched by the purchase's order id is
     * removed and failed. fail defaults to true and raises onManagerFail; verification and
     * server-consume failures pass false.
     */
    internal fun onPurchaseFail(
        purchase: Purchase,
        payCode: PayCode,
        reasonCode: PayCode? = null,
        code: Int = -1,
        msg: String = "",
        logType: String = "",
        consumeType: Int,
        fail: Boolean = true
    ) {
        log(purchase, consumeType, "$logType payCode:$payCode reasonCode:$reasonCode code:$code msg:$msg")
        onPurchaseFinish(purchase, consumeType)
        val orderId = getPayLoad(purchase.accountIdentifiers)?.orderId
        val payRequest = getPayRequest(orderId, true)
        payRequest?.onPayFailure(
            payCode = payCode,
            reasonCode = reasonCode,
            code = code,
            msg = msg
        )
        if (fail) {
            managerListener.onManagerFail(platform)
        }
    }

    /**
     * Only scan purchases (consumeType 1) touch the scan list. Example: a scan at 50 000 ms finds
     * two purchases, both finish by 53 000, and the time resets to 0, so a check at 54 000 runs
     * instead of being refused until 60 000.
     */
    private fun onPurchaseFinish(purchase: Purchase, consumeType: Int) {
        if (consumeType == 1) {
            autoCheckPurchases.remove(purchase)
            if (autoCheckPurchases.isEmpty()) {
                autoCheckPurchaseStartTime = 0
            }
        }
        logD("onPurchaseFinish consumeType:$consumeType remaining:${autoCheckPurchases.size} purchase:$purchase")
    }

    /**
     * Updates scan bookkeeping, then removes and completes the matching request. For scan
     * purchases it also passes the user and order ids to onPurchaseComplete.
     */
    internal fun onPurchaseSuccess(orderId: String?, purchase: Purchase, consumeType: Int) {
        logD("onPurchaseSuccess purchase:$purchase")
        onPurchaseFinish(purchase, consumeType)
        //通知到客户端
        val payRequest = getPayRequest(orderId, true)
        payRequest?.onPaySuccess()
        if (consumeType == 1) {
            //无消耗订单，发送服务端成功通知，透传
            val payLoad = getPayLoad(purchase.accountIdentifiers)
            val userOrderId = payLoad?.userId ?: purchase.accountIdentifiers?.obfuscatedProfileId
            if (orderId != null && userOrderId != null) {
                managerListener.onPurchaseComplete(userOrderId, orderId)
            }
        }
    }

    /**
     * The price is null when the request has no order.
     */
    private fun paySuccessAnalytics(order: PayOrder?) {
        logD("paySuccessAnalytics data:$order")
        managerListener.onPaySuccessAnalytics(platform, order?.price)
    }

    /**
     * Purchases the user started arrive here with consumeType 0 and no product type.
     */
    override fun onPurchasesUpdated(result: BillingResult, list: List<Purchase>?) {
        purchasesUpdated(result, list)
    }

    /**
     * Handles three cases. With an OK result and a list, it peeks at each purchase's request,
     * records analytics, and runs handlerPurchase. With a failed result and a list, it fails the
     * matching requests. With no list, it can only fail currentPayRequest.
     */
    private fun purchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?, consumeType: Int = 0, productType: ProductType? = null) {
        val payCode = fromResponseCode(billingResult.responseCode)
        val state = "purchasesUpdated consumeType:$consumeType productType:$productType payCode:$payCode result code:${billingResult.responseCode} message:${billingResult.debugMessage} purchases:$purchases"
        log(state)
        if (payCode == PayCode.OK && purchases != null) {
            for (purchase in purchases) {
                log(purchase, consumeType, "purchasesUpdated")
                val payLoad = getPayLoad(purchase.accountIdentifiers)
                val orderId = payLoad?.orderId
                // Peeks without removing; the request is removed later, when verification or
                // consumption finishes.
                val payRequest = getPayRequest(orderId, false)
                if (payRequest != null) {
                    logD("purchasesUpdated payRequest:$payRequest purchase:$purchase")
                    val payStatus = when (purchase.purchaseState) {
                        Purchase.PurchaseState.PENDING -> PayStatus.PENDING
                        Purchase.PurchaseState.PURCHASED -> PayStatus.PURCHASED
                        else -> PayStatus.UNSPECIFIED_STATE
                    }

                    if (payStatus == PayStatus.PURCHASED) {
                        // A request that is already finished is not counted again.
                        if (!payRequest.isFinished) paySuccessAnalytics(payRequest.order)
                    }

                    if (payRequest.payListener != null) {
                        Log.d("ServicePaymentPlugin", "onPurchase payStatus:$payStatus")
                    }
                } else {
                    logD("payRequest is null payLoad:$payLoad purchase:$purchase")
                }
                // Runs even when no request matched, so purchases from earlier sessions are still
                // verified and consumed.
                handlerPurchase(orderId, purchase, consumeType)
            }
        } else if (purchases != null) {
            for (purchase in purchases) {
                val payLoad = getPayLoad(purchase.accountIdentifiers)
                val orderId = payLoad?.orderId
                log(purchase, consumeType, "purchasesUpdated fail code:$payCode msg:${billingResult.debugMessage}")
                val payRequest = getPayRequest(orderId, false)
                if (payRequest != null) {
                    // The request is failed but left in the map; addPayRequest prunes it once it
                    // reports finished.
                    payRequest.onPayFailure(payCode = payCode, reasonCode = null, code = billingResult.responseCode, msg = billingResult.debugMessage)
                } else {
                    logD("payRequest is null payLoad:$payLoad purchase:$purchase")
                }

            }
        } else {
            log(null, consumeType, "purchasesUpdated fail code:$payCode msg:${billingResult.debugMessage}")
            // Only a flow the user started fails the current request; scan failures leave it
            // alone.
            if (consumeType == 0) {
                currentPayRequest?.onPayFailure(
                    payCode = payCode, reasonCode = null, code = billingResult.responseCode,
                    msg = billingResult.debugMessage
                )
            }
        }
    }

    /**
     * Play billing needs no separate sign-in in this manager, so both overloads report success.
     */
    override suspend fun checkLogin(activity: Fragment?): Boolean {
        return true
    }

    override suspend fun checkLogin(activity: FragmentActivity?): Boolean {
        return true
    }

    /**
     * Resumes with whatever list Play passes to the callback; the BillingResult is ignored.
     */
    suspend fun queryPurchases(googlePrepaidClient: BillingClient, prepaidProductType: String): MutableList<Purchase> =
        suspendCancellableCoroutine { continuation ->
            val params = QueryPurchasesParams.newBuilder().setProductType(prepaidProductType).build()
            googlePrepaidClient.queryPurchasesAsync(params) { _, purchases ->
                continuation.resume(purchases)
            }
        }

    /**
     * Only SERVICE_MISSING counts as unavailable. Other statuses, such as an update being required
     * or the service being disabled, still return true.
     */
    override fun isAvailable(): Boolean {
        val status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        return ConnectionResult.SERVICE_MISSING != status
    }

    /**
     * Fails at once for a product type that has no Play mapping; otherwise it connects and hands
     * over to startWithClient.
     */
    override fun start(payRequest: PayRequest, activity: FragmentActivity?) {
        val productType = payRequest.payProductType
        val prepaidProductType = productTypes[productType]
        if (null == prepaidProductType) {
            payRequest.onPayFailure(payCode = PayCode.FAIL_PRODUCT_TYPE_NOT_SUPPORTED, reasonCode = null, code = -1, msg = "")
            return
        }
        payClient.runWhenReady({ client ->  //已连接
            val productId = (payRequest.clientProductId ?: payRequest.productId).orEmpty()
            startWithClient(payRequest, productId, this, activity, client)
        }, { code, msg ->  //连接失败
            //连接失败
            payRequest.onPayFailure(
                payCode = PayCode.FAIL_BILLING_CLIENT_CONNECT_FAIL,
                reasonCode = null,
                code = code,
                msg = msg
            )
        })
    }

    /**
     * An unsupported type resumes with PayResult(code = -1), and a connection failure resumes with
     * Play's code and message. Otherwise ProductInfoQuery receives the continuation to resume.
     */
    override suspend fun queryProductDetail(productType: ProductType, productIds: List<String>): PayResult =
        suspendCancellableCoroutine { continuation ->
            val prepaidProductType = productTypes[productType]
            if (prepaidProductType == null) {
                continuation.resume(PayResult(code = -1))
            } else {
                logD("querySkuAsync productIds:${productIds.joinToString()}")
                payClient.runWhenReady({ client ->
                    ProductInfoQuery(productIds, prepaidProductType, continuation as Continuation<Any?>)(client)
                }, { code, msg ->
                    continuation.resume(PayResult(null, code, msg))
                })
            }
        }

    /**
     * Opens Play's subscription page in a view intent. productType is not used, and the return
     * value is always null.
     */
    override fun subscriptionManager(activity: FragmentActivity?, productType: Any?): Any? {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return null
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/account/subscriptions")
        )
        activity.startActivity(intent)
        return null
    }

    /**
     * Returns silently if the activity is gone, the request has no order or order id, or no
     * ProductDetails is stored. An unsupported product type fails the request.
     */
    override fun launchBilling(activity: FragmentActivity?, payRequest: PayRequest) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        val orderData = payRequest.order ?: return
        val orderId = orderData.orderId ?: return
        val prepaidProductType = productTypes[payRequest.payProductType]
        if (null == prepaidProductType) {
            payRequest.onPayFailure(payCode = PayCode.FAIL_PRODUCT_TYPE_NOT_SUPPORTED, reasonCode = null, code = -1, msg = "")
            return
        }
        val productDetails = payRequest.skuDetails as? ProductDetails ?: return
        val productDetailsParamsBuilder = ProductDetailsParams.newBuilder().setProductDetails(productDetails)
        val subscribeOffset = payRequest.clientProductId
        // Example: with clientProductId "vip" and productId "vip-monthly", the details are those
        // of "vip", and the offer whose basePlanId is "vip-monthly" supplies the offer token.
        if (subscribeOffset != null) {
            // let returns the builder, which is never null, so the run block runs only when no
            // matching offer exists or there are no subscription offers.
            productDetails.subscriptionOfferDetails?.find {
                it.basePlanId == payRequest.productId
            }?.let { offer ->
                productDetailsParamsBuilder.setOfferToken(offer.offerToken)
            } ?: run {
                payRequest.onPayFailure(
                    payCode = PayCode.FAIL_PRODUCT_SUBSCRIPTION_OFFER_ERROR,
                    reasonCode = null,
                    code = -1,
                    msg = "platform:${payRequest.platform} subscribeOffset:$subscribeOffset"
                )
                return
            }
        }
        // Retrieve a value for "productDetailsParams" by calling queryProductDetails().
        val productDetailsParamsList: List<ProductDetailsParams> = listOf(productDetailsParamsBuilder.build())
        val billingFlowParams =
            BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
                .apply {
                    if (testConfig.serverAcknowledgementFail) {
                        //测试
                        setObfuscatedAccountId(payRequest.userId.orEmpty())
                    } else if (testConfig.oldNullAccountIdAndOrderIdTest) {
                        //测试
                    } else {
                        // Example: userId 42 with autoConfirm true gives account id "42_test", and
                        // a null userId gives "null_prod". The profile id carries the order id,
                        // which getPayLoad later reads back to find the request.
                        val tag = if (payRequest.autoConfirm == true) "${payRequest.userId}_test" else "${payRequest.userId}_prod"
                        setObfuscatedAccountId(tag)
                        setObfuscatedProfileId(orderId)
                    }

                }
                .build()
        // Registered before connecting, so the purchase update can find the request by order id;
        // it also becomes currentPayRequest.
        addPayRequest(orderId, payRequest)
        // Launch the billing flow
        payClient.runWhenReady({ client ->  //已连接
            onLaunchBillingResult(activity, billingFlowParams, orderId, client)
        }, { code, msg ->  //连接失败
            onLaunchBillingConnectFail(orderId, code, msg)
        })
    }

    /**
     * Sends the purchase to the server for verification. On success, an acknowledged purchase
     * completes at once and an unacknowledged one goes to consumeOrder. On failure, a PayCode
     * chosen from the purchase state is reported without raising onManagerFail.
     */
    private fun verifyPurchase(orderId: String, purchase: Purchase, consumeType: Int) {
        val verifyOrderParams = buildVerifyParams(purchase)
        log(purchase, consumeType, "verifyPurchase start orderId:$orderId orderId:$orderId")
        scope.launch {
            orderProviderFactory.verifyPurchaseOrder(orderId, purchase, verifyOrderParams)
                .also { result ->
                    log(purchase, consumeType, "verifyPurchase result orderId:$orderId result:$result")
                    if (result.isSuccess) {
                        when {
                            purchase.isAcknowledged -> {
                                onPurchaseSuccess(orderId, purchase, consumeType)
                            }
                            else -> {
                                consumeOrder(orderId, purchase, ProductType.Consume, consumeType)
                            }
                        }
                    } else {
                        val payCode = when (purchase.purchaseState) {
                            Purchase.PurchaseState.PENDING -> PayCode.FAIL_CLIENT_VERIFY_PURCHASE_PENDING
                            Purchase.PurchaseState.UNSPECIFIED_STATE -> PayCode.FAIL_CLIENT_VERIFY_PURCHASE_UNKNOWN
                            else -> PayCode.FAIL_CLIENT_VERIFY_PURCHASE
                        }
                        onPurchaseFail(purchase, payCode, result.errorCode, BillingClient.BillingResponseCode.ERROR, "verifyPurchaseFail", "verifyPurchase fail", consumeType, false)
                    }
                }
        }
    }


}
