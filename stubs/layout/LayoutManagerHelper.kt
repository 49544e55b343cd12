// Stand-ins for RecyclerView's layout-manager helper callback under invented names.
package layout

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

interface LayoutManagerHelper {
    fun getSpanCount(): Int
    fun getChildAt(i: Int): View?
    fun getRemaining(): Int
    fun getLeftInset(divider: View): Int
    fun getRightInset(lock: View): Int
}

abstract class FcmIntentTask {
    @JvmField var width = 0

    abstract fun span(): Int
    abstract fun getChildView(i: Int): View?
    abstract fun endPadding(): Int
}

class InsetLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    @JvmField val insets = Rect()
}
