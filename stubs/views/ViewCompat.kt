// Stand-in for a drawing library's view helper: a view's own vertical offset in its parent.
package views

import android.view.View

object ViewCompat {
    @JvmStatic
    fun getViewOffset(view: View): Float = view.top + view.translationY
}
