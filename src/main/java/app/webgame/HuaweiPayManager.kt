/*
 * Runs in-app purchases through the Huawei IAP client for the shared PayManager interface. start
 * fetches product details, startPurchase checks sign-in, and launchBilling registers the request
 * under its order id and opens the purchase screen. The screen's result comes back through
 * onLaunchBillingResult, and purchased items go to consumeOrder, which ends in onPurchaseSuccess
 * or onPurchaseFail. Both of those remove and complete the matching PayRequest.
 * checkNoConsumePurchase separately recovers owned consumables, tagged consumeType 1, under a
 * 10-second throttle. Every IAP call goes through payClient.ensureConnected, whose error callback
 * becomes a connection-failure result.
 */
package app.webgame

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.SystemClock
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.auth.MeshDownloadCallback
import app.billing.BillingUtils
import app.json.JsonHolder
import app.logger.AppLogger
import app.pay.ManagerListener
import app.pay.OrderProvider
import app.pay.OrderProviderFactory
import app.pay.PayCode
import app.pay.PayManager
import app.pay.PayOrder
import app.pay.PayPayload
import app.pay.PayPlatform
import app.pay.PayRequest
import app.pay.PayResult
import app.pay.PayStatus
import app.pay.ProductType
import app.webgame.HuaweiBillingClient as AppBillingClient
import app.webgame.HuaweiPurchaseData as PurchaseData
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq
import com.huawei.hms.iap.entity.CreatePurchaseIntentReq
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.OrderStatusCode
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.StartIapActivityReq
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONException
import pay.PayTask
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Every entry point ends in a PayRequest callback, a PayResult or a flow emission. Mutable state
 * is the payRequests map, which is guarded by its own monitor, and the two autoCheck fields, which
 * take no lock.
 */
internal class HuaweiPayManager(
    override val context: Context,
    override val orderProviderFactory: OrderProviderFactory,
    override val managerListener: ManagerListener
) : PayManager {
    override val platform: PayPlatform
        get() = PayPlatform.Huawei

    /**
     * Only the result of BillingUtils.isConnectionAvailable. checkNoConsumePurchase treats false
     * as nothing to do and returns true.
     */
    override fun isAvailable(): Boolean {
        return BillingUtils.isConnectionAvailable(context)
    }

    /**
     * Created on first use. Its scope runs the coroutines launched here, and its
     * ensureConnected(onConnected, onError) wraps every IAP call.
     */
    private val payClient by lazy {
        AppBillingClient(context)
    }
    /**
     * Built lazily by the factory for the current platform, which for this class is always
     * PayPlatform.Huawei. Nothing in this file reads it.
     */
    val orderProvider: OrderProvider? by lazy {
        when (platform) {
            PayPlatform.Google -> orderProviderFactory.createOrderProvider(PayPlatform.Google)
            PayPlatform.Huawei -> orderProviderFactory.createOrderProvider(PayPlatform.Huawei)
            else -> null
        }
    }

    /**
     * Live requests keyed by order id, mutated only through addPayRequest and getPayRequest under
     * the map's monitor. A request registered by launchBilling can therefore be found from an IAP
     * listener later.
     */
    private val payRequests = mutableMapOf<String, PayRequest>()

    /**
     * Created lazily. Its isLogin() is the answer checkLogin gives when no activity is available.
     */
    val meldeLor by lazy {
        return@lazy MeshDownloadCallback()
    }

    /**
     * Stores or replaces the request under tag, then prunes every entry already marked finished,
     * including the new one if it is finished. Pruning is the only cleanup for requests that no
     * getPayRequest(tag, true) call took out.
     */
    private fun addPayRequest(tag: String, payRequest: PayRequest) {
        synchronized(payRequests) {
            payRequests[tag] = payRequest

            val iterator = payRequests.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().value.isFinished) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Returns null for a null tag without locking. With remove = true the request is taken out, so
     * a second success or failure for the same order finds nothing and cannot complete it twice.
     */
    fun getPayRequest(tag: String?, remove: Boolean = false): PayRequest? {
        tag ?: return null

        synchronized(payRequests) {
            return if (remove) {
                payRequests.remove(tag)
            } else {
                payRequests[tag]
            }
        }
    }

    /**
     * Sends every diagnostic line to managerListener, tagged with this platform.
     */
    private fun log(msg: String) {
        managerListener.onLog(platform, msg)
    }

    /**
     * Resumes from a coroutine on payClient.scope. The fragment is ignored, so the answer is
     * always meldeLor.isLogin().
     */
    override suspend fun checkLogin(fragment: Fragment?): Boolean = suspendCancellableCoroutine { continuation ->
        payClient.scope.launch {
            continuation.resume(meldeLor.isLogin())
        }
    }

    /**
     * Suspends until the launched coroutine resumes the continuation. startPurchase waits on this
     * to choose between launchBilling and FAIL_NEED_LOGIN.
     */
    override suspend fun checkLogin(activity: FragmentActivity?): Boolean = suspendCancellableCoroutine { continuation ->
        payClient.scope.launch {
            // With an activity, sign in (silently, else through the sign-in screen) and wait for it.
            if (activity != null) checkAuthCoroutine(this@HuaweiPayManager, activity, continuation as Continuation<Any?>)
            else continuation.resume(meldeLor.isLogin())
        }
    }

    /**
     * Returns at once after launching on payClient.scope, so callers must not expect the purchase
     * to be settled when it returns.
     */
    private fun consumeOrder(
        productId: String,
        payload: PayPayload,
        inAppPurchaseData: PurchaseData,
        consumeType: Int
    ) {
        payClient.scope.launch {
            // The server confirms the consume first (consumePurchaseCoroutine), then consumePurchase.
            consumePurchaseCoroutine(consumeType, productId, payload, inAppPurchaseData, this@HuaweiPayManager)
        }
    }

    /**
     * consumeType is carried through so onPurchaseFinish and onPurchaseSuccess can tell a
     * recovered purchase (1) from one bought through onLaunchBillingResult (0). Each outcome
     * completes the request found by payload.orderId.
     */
    fun consumePurchase(
        payload: PayPayload,
        purchaseData: PurchaseData,
        consumeType: Int
    ) {
        val kind = purchaseData.data.kind
        // Subscriptions are not consumed
        if (kind == 2) {
            onPurchaseSuccess(payload, purchaseData, consumeType)
        } else {
            // Consumables are consumed by purchase token. A consume failure reports
            // FAIL_CONSUME_PURCHASE with the client's message. A connection failure reports the
            // same payCode with FAIL_BILLING_CLIENT_CONNECT_FAIL as reasonCode, plus the
            // connection's code and message.
            val productPurchaseToken = purchaseData.data.purchaseToken
            payClient.ensureConnected({ service ->
                service.consumeOwnedPurchase(ConsumeOwnedPurchaseReq().apply {
                    purchaseToken = productPurchaseToken
                }).addOnSuccessListener {
                    onPurchaseSuccess(payload, purchaseData, consumeType)
                }.addOnFailureListener { e ->
                    onPurchaseFail(
                        payload.orderId,
                        purchaseData,
                        PayCode.FAIL_CONSUME_PURCHASE,
                        msg = e.message,
                        consumeType = consumeType
                    )
                }
            }, { code, msg ->
                onPurchaseFail(
                    payload.orderId,
                    purchaseData,
                    PayCode.FAIL_CONSUME_PURCHASE,
                    PayCode.FAIL_BILLING_CLIENT_CONNECT_FAIL,
                    code,
                    msg,
                    consumeType = consumeType
                )
            })
        }
    }

    /**
     * Looks for owned consumables and feeds them into the consume path with consumeType 1. Returns
     * false only when throttled. Every other exit returns true, including HMS unavailable, not
     * signed in, or no Consume mapping. The scan itself finishes asynchronously after the return.
     */
    override suspend fun checkNoConsumePurchase(tag: String): Boolean {
        if (!isAvailable()) {
            log("checkNoConsumePurchase platform:${platform} HMS not available")
            return true
        }

        // Silent sign-in only, so no UI is shown and any failure counts as not signed in.
        val isLogin = suspendCancellableCoroutine<Boolean> { continuation ->
            AccountAuthManager.getService(
                context,
                AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setIdToken().createParams()
            ).silentSignIn()
                .addOnSuccessListener { continuation.resume(true) }
                .addOnFailureListener { continuation.resume(false) }
        }

        log("checkNoConsumePurchase platform:${platform} isLogin:${isLogin}")
        if (!isLogin) {
            return true
        }

        log("checkNoConsumePurchase start tag:$tag startTime:$autoCheckPurchaseStartTime")
        // elapsedRealtime is monotonic since boot, so clock changes cannot shorten the wait.
        // Example: a scan stamped at 50,000 ms blocks a call at 55,000 ms (5,000 < 10,000) but not
        // one at 61,000 ms.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Skip while a check started less than 10 seconds ago
        if (elapsedRealtime - autoCheckPurchaseStartTime < 10000L) {
            return false
        }
        // Stamped before connecting, so overlapping calls during the next 10 seconds are refused.
        // It returns to 0 only when the connection fails or the last recovered purchase finishes;
        // otherwise it just ages out.
        autoCheckPurchaseStartTime = elapsedRealtime

        // Only the Consume price type is scanned. Without a mapping the stamp stays set and
        // nothing is queried.
        val priceType = HuaweiIapConfig.productTypeMap[ProductType.Consume]
        if (priceType != null) {
            payClient.ensureConnected({ service ->
                checkNoConsumePurchase(tag, service, priceType)
            }, { code, msg ->
                log("checkNoConsumePurchase fail tag:$tag code:$code msg:$msg")
                // Resetting lets the next call scan at once instead of waiting out the 10 seconds.
                autoCheckPurchaseStartTime = 0
                managerListener.onManagerFail(platform)
            })
        }
        return true
    }

    /**
     * type becomes the request's priceType, so only that kind of product is returned.
     */
    private fun checkNoConsumePurchase(tag: String, service: IapClient, type: Int?) {
        val ownedPurchasesReq = OwnedPurchasesReq()
        ownedPurchasesReq.priceType = type
        service.obtainOwnedPurchases(ownedPurchasesReq)
            .addOnSuccessListener { result: OwnedPurchasesResult? ->
                onOwnedPurchasesResult(
                    result
                )
            }
            .addOnFailureListener(PurchaseFailureCallback(this, tag, 0))
    }

    /**
     * Pairs each purchase JSON with the signature at the same index, keeps only purchaseState 0
     * and logs every parsed entry; a null result yields an empty list. Example: three entries with
     * states 0, 3 and 0 give two PurchaseData, both passed on with consumeType 1. An entry whose
     * JSON fails to parse is logged and skipped.
     */
    private fun onOwnedPurchasesResult(result: OwnedPurchasesResult?) {
        val purchases = ArrayList<PurchaseData>()
        val inAppPurchaseDataList = result?.inAppPurchaseDataList ?: emptyList<String>()
        val inAppSignatureList = result?.inAppSignature ?: emptyList<String>()
        for (i in inAppPurchaseDataList.indices) {
            val inAppPurchaseData = inAppPurchaseDataList[i]
            val inAppPurchaseDataSignature = inAppSignatureList[i]
            try {
                val data = InAppPurchaseData(inAppPurchaseData)
                val developerPayload = data.developerPayload
                val purchaseState = data.purchaseState

                if (purchaseState == 0) {
                    purchases.add(
                        PurchaseData(
                            inAppPurchaseData,
                            inAppPurchaseDataSignature,
                            data
                        )
                    )
                }

                log("inAppPurchaseDataSignature:${inAppPurchaseDataSignature} inAppPurchaseData:${inAppPurchaseData} payload:${developerPayload} purchaseState:${purchaseState}")
            } catch (e: JSONException) {
                AppLogger.error(e.message)
            }
        }


        // Replaces the previous list, and onPurchaseFinish removes entries as each completes. If
        // no purchase qualifies, the list is empty and nothing clears the stamp, so the next scan
        // waits the full 10 seconds.
        autoCheckPurchases = purchases

        onHandlerInAppPurchase(purchases, 1)
    }

    /**
     * Recovered purchases still in flight. After a scan sets it, only consumeType 1 completions
     * change it.
     */
    private var autoCheckPurchases: MutableList<PurchaseData> = mutableListOf()

    /**
     * Start of the current scan in elapsedRealtime milliseconds. 0 means no scan holds the
     * throttle.
     */
    private var autoCheckPurchaseStartTime = 0L

    /**
     * The developer payload of each purchase must parse as PayPayload JSON; a null or unparsable
     * payload skips that purchase with no callback at all. Analytics fire only for a live,
     * unfinished request, and only PURCHASED items are consumed, so pending and unknown states are
     * left as they are.
     */
    private fun onHandlerInAppPurchase(purchases: List<PurchaseData>, consumeType: Int) {
        for (purchaseData in purchases) {
            val developerPayload = purchaseData.data.developerPayload
            val payload = if (developerPayload == null) {
                null
            } else {
                try {
                    JsonHolder.gson.fromJson(developerPayload, PayPayload::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } ?: continue
            val orderId = payload.orderId
            val productId = purchaseData.data.productId
            val purchaseState = purchaseData.data.purchaseState
            val payStatus = when (purchaseState) {
                0 -> PayStatus.PURCHASED
                3 -> PayStatus.PENDING
                else -> PayStatus.UNSPECIFIED_STATE
            }

            // Looked up without removing, so the request stays registered until onPurchaseSuccess
            // or onPurchaseFail takes it out.
            val payRequest = getPayRequest(orderId)

            if (payRequest != null && !payRequest.isFinished) {
                if (payStatus == PayStatus.PURCHASED) {
                    paySuccessAnalytics(payRequest.order)
                } else if (payRequest.payListener != null) {
                    Log.d("ServicePaymentPlugin", "onPurchase payStatus:${payStatus}")
                }
            }

            if (payStatus == PayStatus.PURCHASED) {
                consumeOrder(productId, payload, purchaseData, consumeType)
            }
        }
    }

    /**
     * Handles the purchase screen's activity result; tag is the order id the request was
     * registered under. Return code 0 goes through onHandlerInAppPurchase with consumeType 0,
     * which finds the request by the payload's order id, not by tag. Any other code removes the
     * request and fails it with a mapped PayCode plus the raw code and errMsg. For example, 60000
     * gives USER_CANCEL, 60051 gives FAIL_PRODUCT_ALREADY_OWNED, and an unlisted 60099 gives
     * ERROR.
     */
    fun onLaunchBillingResult(tag: String, result: ActivityResult) {
        val intent: Intent? = result.data
        // Parsing the intent needs a connected client. On connection failure the request is failed
        // with FAIL_BILLING_CLIENT_CONNECT_FAIL but stays in payRequests.
        payClient.ensureConnected({ service ->
            val purchaseResultInfo = service.parsePurchaseResultInfoFromIntent(intent);
            val returnCode = purchaseResultInfo.returnCode
            when (returnCode) {
                0 -> {
                    val inAppPurchaseData = purchaseResultInfo.inAppPurchaseData
                    val inAppDataSignature = purchaseResultInfo.inAppDataSignature
                    try {
                        val data = InAppPurchaseData(inAppPurchaseData)
                        onHandlerInAppPurchase(
                            listOf(
                                PurchaseData(
                                    inAppPurchaseData,
                                    inAppDataSignature,
                                    data
                                )
                            ), 0
                        )
                    } catch (e: JSONException) {
                        // A malformed purchase JSON is only logged, so the request gets no
                        // callback from this path.
                        AppLogger.error(e.message)
                    }
                }
                else -> {
                    getPayRequest(tag, true)?.onPayFailure(
                        when (returnCode) {
                            -1 -> PayCode.FAIL_PAY
                            0 -> PayCode.OK
                            1 -> PayCode.USER_CANCEL
                            60000 -> PayCode.USER_CANCEL
                            60001 -> PayCode.FAIL_PURCHASE_VERIFY_PARAMS
                            60002 -> PayCode.FAIL_PAY_CLIENT_DISCONNECTED
                            60003 -> PayCode.FAIL_PRODUCT_UNAVAILABLE
                            60005 -> PayCode.FAIL_NET_ERROR
                            60007 -> PayCode.FAIL_PRODUCT_COUNTRY_NOT_SUPPORTED
                            60051 -> PayCode.FAIL_PRODUCT_ALREADY_OWNED
                            60052 -> PayCode.FAIL_PRODUCT_NOT_OWNED
                            60059 -> PayCode.FAIL_BILLING_UNAVAILABLE
                            else -> PayCode.ERROR
                        },
                        null,
                        returnCode,
                        purchaseResultInfo.errMsg
                    )
                }
            }
        }, { code, msg ->
            getPayRequest(tag, false)?.onPayFailure(
                PayCode.FAIL_BILLING_CLIENT_CONNECT_FAIL,
                null,
                code,
                msg,
            )
        })
    }

    /**
     * Common failure exit. It clears the recovery bookkeeping first, then removes and fails the
     * request for tag, doing nothing if tag is null or already removed. Null code and msg become
     * -1 and an empty string. failShow = false suppresses the onManagerFail notice.
     */
    internal fun onPurchaseFail(
        tag: String?,
        purchaseData: PurchaseData,
        payCode: PayCode,
        reasonCode: PayCode? = null,
        code: Int? = -1,
        msg: String? = "",
        extra: String? = "",
        consumeType: Int,
        failShow: Boolean = true
    ) {
        log("onPurchaseFail $extra consumeType:${consumeType} payCode:${payCode} reasonCode:${reasonCode} code:${code} msg:${msg}")

        onPurchaseFinish(purchaseData, consumeType)

        getPayRequest(tag, true)?.onPayFailure(payCode, reasonCode, code ?: -1, msg ?: "")

        if (failShow) {
            managerListener.onManagerFail(platform)
        }
    }

    // consumeType 1 marks purchases found by checkNoConsumePurchase
    private fun onPurchaseFinish(purchaseData: PurchaseData, consumeType: Int) {
        // Removal depends on PurchaseData equality. The last removal zeroes the stamp, so
        // checkNoConsumePurchase may run again at once.
        if (consumeType == 1) {
            autoCheckPurchases.remove(purchaseData)
            if (autoCheckPurchases.isEmpty()) {
                autoCheckPurchaseStartTime = 0
            }
        }

        log("onPurchaseFinish consumeType:${consumeType} purchaseData:${purchaseData} autoCheckPurchases:${autoCheckPurchases.size} autoCheckPurchaseStartTime:${autoCheckPurchaseStartTime}")
    }

    /**
     * Ordered like onPurchaseFail: bookkeeping, then removing and completing the request for
     * payload.orderId. Only recovered purchases (consumeType 1) also call
     * managerListener.onPurchaseComplete with the payload's user and order ids, since these may
     * have no live request.
     */
    private fun onPurchaseSuccess(
        payload: PayPayload,
        purchaseData: PurchaseData,
        consumeType: Int
    ) {
        log("onPurchaseSuccess consumeType:${consumeType} payload:${payload} purchase:${purchaseData}")

        onPurchaseFinish(purchaseData, consumeType)

        val payRequest = getPayRequest(payload.orderId, true)
        payRequest?.onPaySuccess()

        if (consumeType == 1) {
            managerListener.onPurchaseComplete(payload.userId, payload.orderId)
        }
    }

    /**
     * Uses the IAP status code when the exception carries one, otherwise -1. Does not remove the
     * request from payRequests.
     */
    internal fun onRequestException(
        payRequest: PayRequest,
        payCode: PayCode,
        e: Exception,
        reasonCode: PayCode? = null
    ) {
        if (e is IapApiException) {
            payRequest.onPayFailure(payCode, reasonCode, e.statusCode, e.message ?: "")
        } else {
            payRequest.onPayFailure(payCode, reasonCode, -1, e.message ?: "")
        }
    }

    /**
     * The price is null when the request has no order.
     */
    private fun paySuccessAnalytics(order: PayOrder?) {
        managerListener.onPaySuccessAnalytics(platform, order?.price)
    }


    /**
     * First step of a purchase. It maps the product type to an IAP price type, fetches details for
     * the single productId, stores the first result in skuDetails and continues in startPurchase.
     * Each failure completes the request: an unsupported type, an empty product list (with the
     * query's returnCode and errMsg), a query exception, or a connection failure.
     */
    override fun start(payRequest: PayRequest, activity: FragmentActivity?) {
        val priceType = HuaweiIapConfig.productTypeMap[payRequest.payProductType]
        if (priceType == null) {
            payRequest.onPayFailure(PayCode.FAIL_PRODUCT_TYPE_NOT_SUPPORTED, null, -1, "")
            return
        }

        val productId = payRequest.productId

        payClient.ensureConnected({ service ->
            service.obtainProductInfo(ProductInfoReq().apply {
                this.priceType = priceType
                this.productIds = listOf(productId)
            }).addOnSuccessListener {
                val productInfo = it.productInfoList.firstOrNull()
                if (productInfo == null) {
                    payRequest.onPayFailure(PayCode.FAIL_GET_PRODUCT_DETAIL, null, it.returnCode, it.errMsg)
                } else {
                    payRequest.skuDetails = productInfo
                    startPurchase(payRequest, activity)
                }
            }.addOnFailureListener { e ->
                onRequestException(payRequest, PayCode.FAIL_GET_PRODUCT_DETAIL, e)
            }
        }, { code, msg ->
            payRequest.onPayFailure(PayCode.FAIL_BILLING_CLIENT_CONNECT_FAIL, null, code, msg)
        })
    }

    /**
     * Runs on payClient.scope because checkLogin suspends. FAIL_NEED_LOGIN and FAIL_ORDER_PREPARE
     * end the request before launchBilling is reached.
     */
    private fun startPurchase(payRequest: PayRequest, activity: FragmentActivity?) {
        payClient.scope.launch {
            if (!checkLogin(activity)) {
                payRequest.onPayFailure(PayCode.FAIL_NEED_LOGIN, null, -1, "")
                return@launch
            }
            val orderId = payRequest.order?.orderId
            if (orderId == null) {
                payRequest.onPayFailure(PayCode.FAIL_ORDER_PREPARE, null, -1, "")
            } else {
                launchBilling(activity, payRequest)
            }
        }
    }

    /**
     * A missing, finishing or destroyed activity marks the request finished and cancelled and
     * drops its listener, with no failure callback. A missing order id returns silently. An
     * unmapped product type fails the request.
     */
    override fun launchBilling(activity: FragmentActivity?, payRequest: PayRequest) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            payRequest.run {
                isFinished = true
                payListener = null
                isCancel = true
            }
            return
        }

        val userId: String? = payRequest.userId
        val orderId: String = payRequest.order?.orderId ?: return
        val productId: String? = payRequest.productId
        val productType = HuaweiIapConfig.productTypeMap[payRequest.payProductType]

        if (productType == null) {
            payRequest.onPayFailure(PayCode.FAIL_PRODUCT_TYPE_NOT_SUPPORTED, null, -1, "")
            return
        }

        // Must come before the purchase screen opens, because the later result handling looks the
        // request up by this order id.
        addPayRequest(orderId, payRequest)

        payClient.ensureConnected(onConnected = { service ->
            payClient.scope.launch {
                val purchaseIntentReq = CreatePurchaseIntentReq().apply {
                    this.productId = productId
                    this.priceType = productType
                    // The order id is sent as the developer payload; onHandlerInAppPurchase later
                    // parses each purchase's payload as PayPayload.
                    this.developerPayload = orderId
                }

                service.createPurchaseIntent(purchaseIntentReq)
                    .addOnSuccessListener(activity) {
                        // A reply that arrives but is not ORDER_STATE_SUCCESS fails the request
                        // with its returnCode and errMsg. Only a successful reply's status can
                        // open the screen.
                        if (it.returnCode != OrderStatusCode.ORDER_STATE_SUCCESS) {
                            log("createPurchaseIntent fail purchaseIntentReq:$purchaseIntentReq returnCode：${it.returnCode} msg：${it.errMsg}")
                            payRequest.onPayFailure(
                                PayCode.FAIL_PAY_INTENT,
                                null,
                                it.returnCode,
                                it.errMsg
                            )
                        } else {
                            val status = it.status
                            try {
                                log("start launchBillingResultLauncher")
                                // The screen's result returns to the activity under
                                // REQ_PRODUCT_PURCHASE. A failure to send the intent becomes
                                // FAIL_PAY_INTENT with -1.
                                status.startResolutionForResult(activity, OrderRequestCode.REQ_PRODUCT_PURCHASE)
                            } catch (exception: IntentSender.SendIntentException) {
                                payRequest.onPayFailure(
                                    PayCode.FAIL_PAY_INTENT,
                                    null,
                                    -1,
                                    exception.message ?: ""
                                )
                            }
                        }
                    }.addOnFailureListener { error ->
                        if (error is IapApiException) {
                            // Two IAP status codes get their own PayCode: not signed in maps to
                            // FAIL_PAY_INTENT_SIGNED, and product already owned maps to
                            // FAIL_PRODUCT_ALREADY_OWNED. All other codes become FAIL_PAY_INTENT,
                            // as do non-IAP exceptions, which report -1.
                            val statusCode = error.statusCode
                            when (statusCode) {
                                OrderStatusCode.ORDER_HWID_NOT_LOGIN -> {
                                    payRequest.onPayFailure(
                                        PayCode.FAIL_PAY_INTENT_SIGNED,
                                        null,
                                        statusCode,
                                        ""
                                    )
                                }
                                OrderStatusCode.ORDER_PRODUCT_OWNED -> {
                                    payRequest.onPayFailure(
                                        PayCode.FAIL_PRODUCT_ALREADY_OWNED,
                                        null,
                                        statusCode,
                                        ""
                                    )
                                }
                                else -> {
                                    payRequest.onPayFailure(
                                        PayCode.FAIL_PAY_INTENT,
                                        null,
                                        statusCode,
                                        error.message ?: ""
                                    )
                                }
                            }
                        } else {
                            payRequest.onPayFailure(
                                PayCode.FAIL_PAY_INTENT,
                                null,
                                -1,
                                error.message ?: ""
                            )
                        }
                    }
            }
        }, onError = { code, msg ->
            payRequest.onPayFailure(PayCode.FAIL_BILLING_CLIENT_CONNECT_FAIL, null, code, msg)
        })
    }

    /**
     * Resumes once in one of three ways: with -1 for an unmapped product type, with the
     * connection's code and message, or through ProductInfoQuery, which receives the continuation.
     */
    override suspend fun queryProductDetail(productType: ProductType, productIds: List<String>): PayResult =
        suspendCancellableCoroutine { continuation ->
            val priceType = HuaweiIapConfig.productTypeMap[productType]
            if (priceType == null) {
                continuation.resume(PayResult(null, -1))
            } else {
                payClient.ensureConnected(ProductInfoQuery(priceType, productIds, continuation as Continuation<Any?>), { code, msg ->
                    continuation.resume(PayResult(null, code, msg))
                })
            }
        }

    override fun subscriptionManager(
        activity: FragmentActivity?,
        flow: Any?
    ): SharedFlow<PayResult> {
        // No replay, so only a subscriber already collecting when the outcome is emitted receives
        // it.
        val resultFlow = MutableSharedFlow<PayResult>()

        payClient.ensureConnected(onConnected = { service -> startSubscriptionActivity(activity, resultFlow, service) }, onError = { code, msg ->
            resultFlow.tryEmit(PayResult(null, code, msg))
        })

        return resultFlow.asSharedFlow()
    }

    companion object {
        /** subscriptionManager once connected: opens the subscriptions screen and emits the outcome (OrderCallback kind 0). */
        fun startSubscriptionActivity(activity: FragmentActivity?, resultFlow: PayTask, service: IapClient) {
            val startIapActivityReq = StartIapActivityReq()
            startIapActivityReq.type = 2

            service.startIapActivity(startIapActivityReq)
                .addOnCompleteListener { result ->
                    if (result.isSuccessful) {
                        // The subscriptions screen opens only on a live activity, but the empty
                        // success result is emitted either way.
                        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                            result.result?.startActivity(activity)
                        }
                        resultFlow.tryEmit(PayResult())
                    } else {
                        // A failed call emits -9999 with the exception's string.
                        resultFlow.tryEmit(
                            PayResult(
                                null,
                                -9999,
                                result.exception.toString()
                            )
                        )
                    }
                }
        }

        /** checkNoConsumePurchase's owned-purchase query failed (PurchaseFailureCallback kind 0). */
        fun onOwnedPurchasesFailure(manager: HuaweiPayManager, tag: String, e: Exception) {
            // Only logs. autoCheckPurchaseStartTime stays set, so the next scan waits out the 10
            // seconds.
            manager.log("obtainOwnedPurchases fail tag:$tag exception:$e")
        }

        /** subscriptionManager's connection failure: its result flow gets the code and message. */
        fun onSubscriptionFailure(task: PayTask, code: Int, message: String): Boolean =
            task.tryEmit(PayResult(null, code, message))
    }
}
