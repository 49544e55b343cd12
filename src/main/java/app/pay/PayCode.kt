/*
 * Names each outcome the payment code can report. PayRequest.onPayFailure treats USER_CANCEL as a
 * cancel and puts any other constant's name into its failure message, so renaming a constant
 * changes that text.
 */
package app.pay

internal enum class PayCode(val isServiceFail: Boolean = false) {

    // 支付成功 支付取消 支付失败
    OK,
    USER_CANCEL,
    FAIL,

    ERROR,
    FAIL_PAY,
    GOOGLE_DEVELOPER_ERROR,

    // 获取谷歌商品信息失败
    FAIL_GET_PRODUCT_DETAIL,
    // 拉起支付失败
    FAIL_LAUNCH_BILLING_FLOW,
    FAIL_BILLING_UNAVAILABLE,

    /**
     * Only these three constants set isServiceFail to true; every other constant keeps the default
     * false.
     */
    FAIL_NET_ERROR(true),
    FAIL_PAY_SERVICE_UNAVAILABLE(true),
    FAIL_PAY_CLIENT_DISCONNECTED(true),

    // 商品无法购买
    // 商品已经被用户购买
    FAIL_PRODUCT_ALREADY_OWNED,
    // 未拥有该商品
    FAIL_PRODUCT_NOT_OWNED,
    // 商品类型未支持
    FAIL_PRODUCT_TYPE_NOT_SUPPORTED,
    FAIL_PRODUCT_SUBSCRIPTION_OFFER_ERROR,
    FAIL_PRODUCT_UNAVAILABLE,
    // 功能未支持
    FAIL_FEATURE_NOT_SUPPORTED,
    FAIL_PRODUCT_COUNTRY_NOT_SUPPORTED,

    // 消耗订单失败
    FAIL_CONSUME_PURCHASE,
    // billing链接失败
    FAIL_BILLING_CLIENT_CONNECT_FAIL,

    FAIL_API_CREATE_ORDER,
    FAIL_API_PURCHASE_VERIFY,
    FAIL_API_CONSUME_ORDER,
    FAIL_API_CONSUME_ORDER_DATA_ERROR,

    FAIL_PURCHASE_VERIFY_PARAMS,
    // 客户端校验订单失败（按购买状态）
    FAIL_CLIENT_VERIFY_PURCHASE,
    FAIL_CLIENT_VERIFY_PURCHASE_PENDING,
    FAIL_CLIENT_VERIFY_PURCHASE_UNKNOWN,

    FAIL_NEED_LOGIN,
    FAIL_ORDER_PREPARE,
    FAIL_PAY_INTENT,
    FAIL_PAY_INTENT_SIGNED,
    FAIL_PROVIDER_ORDER_CREATE,
    FAIL_ORDER_ID_NULL,

    FAIL_TEST,
}
