package app.pay

/**
 * What a PayManager reports besides the request's own result: logs, failures, purchases found
 * and completed by the unconsumed-purchase scan, and paid analytics.
 */
interface ManagerListener {
    fun onLog(platform: PayPlatform, msg: String)

    fun onManagerFail(platform: PayPlatform)

    /**
     * userId and orderId identify a purchase the unconsumed-purchase scan completed.
     */
    fun onPurchaseComplete(userId: String, orderId: String)

    fun onPaySuccessAnalytics(platform: PayPlatform, price: String?)
}
