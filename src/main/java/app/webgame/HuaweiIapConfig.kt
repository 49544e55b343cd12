package app.webgame

import app.pay.ProductType

/** Huawei IAP price types: 0 consumable, 1 non-consumable, 2 auto-renewable subscription. */
internal object HuaweiIapConfig {
    /**
     * A product type missing from this map has no Huawei price type.
     */
    val productTypeMap = mapOf(
        ProductType.Consume to 0,
        ProductType.NoConsume to 1,
        ProductType.Subscribe to 2,
    )
}
