// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): an accessibility view action.
package app.view

import android.view.View

interface ViewAction {
    fun perform(view: View): Boolean
}
