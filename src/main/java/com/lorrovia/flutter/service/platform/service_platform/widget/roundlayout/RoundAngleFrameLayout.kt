/*
 * Clips the children's drawing to a rounded rectangle the size of the view. The path is rebuilt on
 * each draw from helper's radii, which all start at 0, so the corners stay square until setRadius
 * is called.
 */
package com.lorrovia.flutter.service.platform.service_platform.widget.roundlayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/** FrameLayout that clips its children to rounded corners (top-left, top-right, bottom-right, bottom-left). */
class RoundAngleFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    class Helper {
        val radii = FloatArray(8)
        fun setRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
            // Path.addRoundRect takes an x and a y radius for each corner, so each value is
            // written twice to give circular corners.
            floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft).copyInto(radii)
        }
    }

    @JvmField
    val helper = Helper()
    private val path = Path()

    override fun dispatchDraw(canvas: Canvas) {
        path.reset()
        path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), helper.radii, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restore()
    }
}
