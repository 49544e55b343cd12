package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ropa.royaparty.R

/** View binding of fragment_game: the game fragment's root holding v_web_layout, where the web page goes. */
class FragmentGameBinding(val root: FrameLayout, val vWebLayout: FrameLayout) {
    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentGameBinding {
            // attachToRoot is false, so the caller adds root to container itself; a layout root
            // that is not a FrameLayout throws here.
            val root = inflater.inflate(R.layout.fragment_game, container, false) as FrameLayout
            return FragmentGameBinding(root, root.findViewById(R.id.v_web_layout))
        }
    }
}
