// Stand-in for androidx.core's root window insets under an invented name (ViewCompat.getRootWindowInsets, Type.statusBars() = 1).
package insets

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class RootInsets(val impl: Impl) {
    class Impl(private val insets: WindowInsetsCompat) {
        fun insetsOf(type: Int): Insets = insets.getInsets(type)
    }

    companion object {
        fun of(view: View): RootInsets? = ViewCompat.getRootWindowInsets(view)?.let { RootInsets(Impl(it)) }
    }
}
