// Stand-in for a Firebase component registrar under an invented name.
package app.startup

import app.components.ComponentHolder

class UgApplication : ComponentHolder {
    override fun component(): Any = this
}
