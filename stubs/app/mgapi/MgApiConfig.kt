// Stand-in for the Sud MGP SDK's server-sent game API settings.
package app.mgapi

import app.core.BackendFactories
import app.core.SudGameHandler

class MgApiConfig {
    @JvmField var json: String? = null
    @JvmField var gameHandler: SudGameHandler? = null
    @JvmField var factories: BackendFactories? = null
}
