// Stand-ins for the library suspend functions whose saved states are tabs/coroutines (the library is not
// identified): each completes at once.
package tabs.coroutines

import kotlin.coroutines.Continuation

class SessionChecker {
    fun check(arg: Any?, continuation: Continuation<*>): Any? = Unit
    fun record(arg: Any?, continuation: Continuation<*>): Any? = Unit
}

class Connector {
    companion object {
        @JvmStatic
        fun connect(connector: Connector, continuation: Continuation<*>): Any? = Unit
    }
}

class ServiceHolder {
    fun resolve(arg: Any?, continuation: Continuation<*>): Any? = Unit
}
