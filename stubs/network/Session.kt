// Stand-ins for a menu session and an enabled check under invented names.
package network

import menu.CallbackListener
import menu.Event

class Session(@JvmField val source: Event?, @JvmField val listener: CallbackListener?)

interface NetworkUpdateTask {
    fun isEnabled(): Boolean
}
