package availability

import android.app.Application
import app.huawei.auth.HuaweiAccountService
import app.odid.HuaweiOdidProvider
import app.service.ServiceRegistry

/** The auth plugin's availability: registers the Huawei account services and answers whether HMS Core is there. */
class HuaweiAvailabilityHandler {
    private var application: Application? = null
    private val service = HuaweiAccountService()

    fun initialize(application: Application) {
        this.application = application
        // The account service is registered under the ODID provider type.
        ServiceRegistry.register(HuaweiOdidProvider::class.java, service)
    }

    /**
     * False until initialize has run, because the check needs the application.
     */
    fun isAvailable(): Boolean = application?.let { service.hmsAvailable(it) } ?: false
}
