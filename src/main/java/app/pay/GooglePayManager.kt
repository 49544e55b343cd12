package app.pay

import app.billing.ServicePaymentManager
import app.payment.ServicePaymentHelper

/** The Google Play manager as PayManagerRegistry registers it, on the application context the plugin set. */
internal fun GooglePayManager(): PayManager =
    ServicePaymentManager(PayManagerRegistry.appContext!!, OrderProviderFactory(), ServicePaymentHelper())
