// Stand-ins for the Facebook SDK's Graph response and request callback under invented names: the
// error, if any, and the response's JSON body.
package app.net

import org.json.JSONObject

class Response2(@JvmField val responseError: Any?, @JvmField val responseJsonObject: JSONObject?)

interface ResponseCallback {
    fun onResponse(response: Response2)
}
