package pay

import app.pay.PayResult
import kotlinx.coroutines.flow.MutableSharedFlow

/** The result flow of HuaweiPayManager.subscriptionManager, which its connection-failure callback emits to. */
internal typealias PayTask = MutableSharedFlow<PayResult>
