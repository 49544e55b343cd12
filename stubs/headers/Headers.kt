// Stand-ins for media3's RTSP header map and its check under invented names.
package headers

class HeaderMap : HashMap<String, Any?>()

object HeaderUtil {
    @JvmStatic
    fun putHeader(name: String, value: String) {
        require(name.isNotEmpty()) { "empty header name" }
    }
}
