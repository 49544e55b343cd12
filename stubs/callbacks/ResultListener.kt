// Stand-in for the Facebook SDK's Graph request callback (JSON response or error).
package callbacks

import com.facebook.FacebookException
import org.json.JSONObject

interface ResultListener {
    fun handleJsonResponse(obj: JSONObject?)
    fun onError(facebookException: FacebookException?)
}
