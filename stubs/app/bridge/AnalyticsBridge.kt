// Stand-in for the Play services measurement SDK's internal analytics interface under an invented name (the
// members analytics/AppMeasurementBridge implements).
package app.bridge

import android.os.Bundle

interface AnalyticsBridge {
    fun getMaxUserProperties(appId: String): Int
    fun getCurrentTimeMillis(): Long
    fun getAppInstanceId(): String?
    fun getCurrentScreenName(): String?
    fun getCurrentScreenClass(): String?
    fun getGmpAppId(): String?
    fun logEvent(origin: String, name: String, params: Bundle)
    fun getUserProperties(origin: String, name: String, includeInternal: Boolean): Map<*, *>
    fun setConditionalUserProperty(origin: String, name: String, params: Bundle)
    fun clearUserProperty(name: String)
    fun setUserId(id: String)
    fun setDefaultEventParameters(params: Bundle)
    fun getConditionalUserProperties(origin: String, name: String): List<*>
}
