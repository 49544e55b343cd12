package app.meldelor

import app.odid.HuaweiOdidProvider
import app.service.ServiceRegistry

/** The auth plugin's account service calls: sign-out through the registered Huawei services, with the plugin's activity. */
class HuaweiServiceHandler(private val plugin: ServiceAuthPlugin) {
    fun signOut() {
        // Without an attached activity, or with no registered service, sign-out does nothing.
        val activity = plugin.activity ?: return
        ServiceRegistry.getService(HuaweiOdidProvider::class.java)?.signOut(activity)
    }
}
