// Stand-in for Facebook SDK's GraphRequest: no Graph API is reachable here, so executeSync returns null.
package sdk

class GraphRequest(
    val accessToken: Any?,
    val graphPath: String?,
    val parameters: Any?,
    val httpMethod: HttpMethod?,
    val callback: Any?,
) {
    fun executeSync(): Any? = null

    override fun toString(): String = "{Request: path: $graphPath, method: $httpMethod}"
}
