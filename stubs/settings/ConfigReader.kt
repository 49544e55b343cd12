// Stand-in for Facebook's FetchedAppSettingsManager: nothing is fetched here, so read returns null.
package settings

import org.json.JSONArray

object ConfigReader {
    class Settings(val payload: JSONArray?, val featureNames: JSONArray?)

    @JvmStatic
    fun read(applicationId: String, forceRequery: Boolean): Settings? = null
}
