package app.callback

import com.android.billingclient.api.BillingClient

/** What a billing connection's caller runs once the client is connected. */
typealias ConnectedCallback = (BillingClient) -> Unit

/** What it runs when the connection fails: the response code and its message. */
typealias ErrorCallback = (Int, String?) -> Unit
