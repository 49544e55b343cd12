/*
 * Wraps an inflated dialog_thr_game_container view: bind looks up the four children by id once,
 * and callers then use these fields instead of calling findViewById again.
 */
package app.core

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.ropa.royaparty.R

/** View binding of dialog_thr_game_container: the game's container and the status views. */
class DialogBinding(private val root: View, val vWebLayout: FrameLayout, val statusLayout: LinearLayout,
                    val statusText: TextView, val retry: Button) {
    fun getRoot(): View = root

    companion object {
        /**
         * Each lookup is asserted non-null, so binding a view that lacks any of the four ids
         * throws.
         */
        @JvmStatic
        fun bind(view: View) = DialogBinding(view, view.findViewById<FrameLayout>(R.id.v_web_layout)!!,
            view.findViewById<LinearLayout>(R.id.status_layout)!!, view.findViewById<TextView>(R.id.status_text)!!,
            view.findViewById<Button>(R.id.retry)!!)
    }
}
