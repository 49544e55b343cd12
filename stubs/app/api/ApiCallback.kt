// Stand-in for Facebook SDK's Graph "me" request callback under an invented name.
package app.api

import com.facebook.FacebookException
import org.json.JSONObject

interface ApiCallback {
    fun onMeResult(json: JSONObject?)

    fun onError(e: FacebookException)
}
