// Stand-ins for RecyclerView internals under invented names, which the served library keeps
// package-private (DeferredTask kinds 6-8; nothing here posts them): the view's item animator and
// posted-runner flag, the staggered grid's gap check, the default item animator's pending lists and
// durations with its view holder, change and move records, its fade listener and batch runner, and a
// fade animator's state.
package recycling

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewPropertyAnimator

class RecyclerView {
    @JvmField var mItemAnimator: ItemAnimatorBase? = null
    @JvmField var mPostedAnimatorRunner = false
}

class StaggeredGridLayoutManager {
    fun checkForGaps() {}
}

open class ItemAnimatorBase

class DefaultItemAnimator : ItemAnimatorBase() {
    @JvmField val pendingRemovals = ArrayList<ViewHolderInfo>()
    @JvmField val pendingAdditions = ArrayList<ViewHolderInfo>()
    @JvmField val pendingMoves = ArrayList<MoveInfo>()
    @JvmField val pendingChanges = ArrayList<ChangeInfo>()
    @JvmField val additionLists = ArrayList<ArrayList<*>>()
    @JvmField val moveLists = ArrayList<ArrayList<*>>()
    @JvmField val changeLists = ArrayList<ArrayList<*>>()
    @JvmField val removing = ArrayList<ViewHolderInfo>()
    @JvmField var removeDuration = 120L
    @JvmField var moveDuration = 250L
    @JvmField var changeDuration = 250L
}

class ViewHolderInfo(@JvmField val view: View)

class ChangeInfo(@JvmField val holder: ViewHolderInfo)

class MoveInfo(@JvmField val holder: ViewHolderInfo)

/** Ends a removal: the holder leaves the removing list once its fade is over. */
class AlphaFadeListener(
    val animator: DefaultItemAnimator,
    val info: ViewHolderInfo,
    val animation: ViewPropertyAnimator,
    val view: View,
) : AnimatorListenerAdapter() {
    /**
     * No alpha reset or finish dispatch here; DefaultItemAnimator restores alpha 1 and reports the
     * removal.
     */
    override fun onAnimationEnd(a: Animator) {
        animation.setListener(null)
        animator.removing.remove(info)
    }
}

/** Runs one batch (0 changes, 1 moves, 2 additions): the batch leaves its list of batches. */
class ItemChangeRunnable(val animator: DefaultItemAnimator, val batch: ArrayList<*>, val kind: Int) : Runnable {
    /**
     * Only unlists the batch; DefaultItemAnimator animates each item first.
     */
    override fun run() {
        when (kind) {
            0 -> animator.changeLists.remove(batch)
            1 -> animator.moveLists.remove(batch)
            else -> animator.additionLists.remove(batch)
        }
    }
}

class FadeAnimator(@JvmField val animator: ValueAnimator) {
    @JvmField var state = 0
}
