package app.webgame

/** Request codes of the activities that Huawei IAP starts for a result. */
internal object OrderRequestCode {
    /**
     * Must differ from every other request code that the hosting activity handles.
     */
    const val REQ_PRODUCT_PURCHASE = 4002
}
