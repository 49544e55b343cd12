/*
 * A FrameLayout with one full-size mask child, which consumes touches only while its touchable
 * flag is on. It then feeds events to a GestureDetector whose listener is given this layout. The
 * flag and the outside-touch listener are plain fields set through their setters.
 */
package com.lorrovia.flutter.service.platform.service_platform

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.platform.DialogTouchListener
import platform.OnTouchOutsideListener

class DialogFragmentLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {
    @JvmField
    val gestureDetector: GestureDetector = GestureDetector(context, DialogTouchListener(this))
    val maskView: View = View(context)
    @JvmField
    var touchable: Boolean = false

    @JvmField
    var outsideTouchListener: OnTouchOutsideListener? = null

    init {
        // Resource id 0 clears the background, so the mask draws nothing.
        maskView.setBackgroundResource(0)
        // The mask covers the whole layout.
        addView(maskView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets the touch go back up to the parent. While touchable is false, its
        // default, the detector never sees the event.
        return if (touchable && gestureDetector.onTouchEvent(event)) {
            true
        } else {
            false
        }
    }

    fun setOnTouchOutsideListener(listener: OnTouchOutsideListener?) {
        outsideTouchListener = listener
    }

    fun setTouchAble(touchAble: Boolean) {
        touchable = touchAble
    }
}
