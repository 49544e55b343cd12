// Stand-ins for RecyclerView's layout-manager helper callback under invented names.
package layout

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

interface LayoutManagerHelper {
    fun getSpanCount(): Int
    fun getChildAt(index: Int): View?
    fun getRemaining(): Int
    fun getLeftInset(view: View): Int
    fun getRightInset(view: View): Int
}

abstract class FcmIntentTask {
    @JvmField var width = 0

    abstract fun span(): Int
    abstract fun getChildView(index: Int): View?
    abstract fun endPadding(): Int
}

class InsetLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    @JvmField val insets = Rect()
}
