// Stand-in for a library's view predicate under an invented name.
package app.ui

import android.view.View

interface ViewFocusChecker {
    fun isViewFocused(view: View): Boolean
}
