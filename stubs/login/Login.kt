// Stand-in for the Facebook SDK's LoginClient pieces: request, result level, error info, the handler that holds the client.
package login

import android.os.Bundle

open class Request

enum class Level { SUCCESS, CANCEL, ERROR }

class ErrorInfo(val request: Request?, val level: Level, val token: Any?, val message: String?, val code: String?)

open class LoginClient {
    @JvmField var request: Request? = null
    @JvmField var last: ErrorInfo? = null

    open fun report(info: ErrorInfo) {
        last = info
    }
}

interface LoginHandler {
    fun get(): LoginClient
}

open class ExceptionHolder(@JvmField val client: LoginClient) : LoginHandler {
    override fun get(): LoginClient = client
    open fun deliver(request: Request?, bundle: Bundle) {}
}
