// Stand-in for a plugin's application-context holder under an invented name.
package globals

import android.content.Context

object AppContext {
    @JvmStatic lateinit var context: Context
}
