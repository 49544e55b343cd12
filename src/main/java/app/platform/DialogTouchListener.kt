/*
 * Dismisses the owning BaseDialogFragment when the user taps the frame outside its content. onDown
 * claims the gesture only when it starts off every non-mask child. Once the gesture is claimed,
 * onSingleTapUp finds the fragment through the layout's outside-touch listener and dismisses it if
 * it is cancelable and cancels on outside touch.
 */
package app.platform

import android.graphics.Rect
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.lorrovia.flutter.service.platform.service_platform.DialogFragmentLayout

class DialogTouchListener(private val layout: DialogFragmentLayout) : GestureDetector.SimpleOnGestureListener() {
    // Only claims the gesture when it starts outside every child except the mask.
    override fun onDown(e: MotionEvent): Boolean {
        // Example: content at 0,600 to 1080,1920 and a tap at 540,300 hits no child, so the
        // gesture is claimed; a tap at 540,900 is left to the content.
        for (i in layout.childCount - 1 downTo 0) {
            val child: View = layout.getChildAt(i)
            if (child != layout.maskView) {
                val childRect = Rect()
                child.getHitRect(childRect)
                if (childRect.contains(e.x.toInt(), e.y.toInt())) {
                    return false
                }
            }
        }
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val listener = layout.outsideTouchListener
        if (listener != null) {
            val target = listener.target as BaseDialogFragment
            // Both flags must allow it, otherwise the tap is not consumed.
            if (!target.isCancelable || !target.canceledOnTouchOutside) {
                return false
            }
            // A state error during dismissal is logged and the tap still counts as handled.
            try {
                target.dismissAllowingStateLoss()
                return true
            } catch (e: IllegalStateException) {
                Log.e("BaseDialogFragment", e.toString())
                return true
            }
        }
        return false
    }
}
