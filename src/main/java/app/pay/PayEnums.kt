package app.pay

/**
 * Order matters: checkNoConsumeAll walks the entries in this order.
 */
enum class PayPlatform { Google, Huawei }

internal enum class ProductType { Consume, NoConsume, Subscribe }

/** The state of a store purchase, not the result sent to Dart (that is payment.PayStatus). */
internal enum class PayStatus { PENDING, PURCHASED, UNSPECIFIED_STATE }
