package app.pay

import app.billing.ServicePaymentManager
import app.payment.ServicePaymentHelper

/** The Google Play manager as PayManager2 registers it, on the application context the plugin set. */
internal fun GooglePayManager(): PayManager =
    ServicePaymentManager(PayManager2.appContext!!, OrderProviderFactory(), ServicePaymentHelper())
