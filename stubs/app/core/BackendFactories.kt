// Stand-in for the Sud MGP SDK's app server URLs (from its API settings).
package app.core

class BackendFactories {
    @JvmField var serverInfoUrl: Any? = null
    @JvmField var loginUrl: Any? = null
}
