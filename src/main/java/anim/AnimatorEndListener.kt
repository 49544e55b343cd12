package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Runs a kind's action when an animation ends; kind 2 hides the faded scrim of a dialog (target) if it is a View. */
class AnimatorEndListener(private val target: Any?, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Only kind 2 does anything on end; a target that is not a View is left as it is.
        if (kind == 2) (target as? View)?.visibility = View.GONE
    }
}
