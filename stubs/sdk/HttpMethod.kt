// Stand-in for Facebook SDK's HttpMethod.
package sdk

enum class HttpMethod { GET, POST, DELETE }
