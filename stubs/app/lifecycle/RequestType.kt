// Stand-ins for the request method and type that app/lifecycle/LifecycleState is made with (library not
// identified; it keeps neither).
package app.lifecycle

class NetworkRequester

enum class RequestType { GET, POST }
