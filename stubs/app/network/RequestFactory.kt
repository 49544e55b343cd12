// Stand-in for Facebook SDK's POST request factory under an invented name.
package app.network

import app.errors.ReportCallback
import org.json.JSONObject
import sdk.GraphRequest
import sdk.HttpMethod

object RequestFactory {
    @JvmStatic
    fun newPostRequest(accessToken: Any?, graphPath: String, parameters: JSONObject, callback: ReportCallback): GraphRequest =
        GraphRequest(accessToken, graphPath, parameters, HttpMethod.POST, callback)
}
