// Stand-in for the EVA player's view scalers: the layout params that fit a video of one size into a
// layout of another.
package app.video.view

import android.widget.FrameLayout

interface VideoScaler {
    fun scale(layoutWidth: Int, layoutHeight: Int, videoWidth: Int, videoHeight: Int,
              params: FrameLayout.LayoutParams): FrameLayout.LayoutParams
}

/** Stretches to the whole layout. */
class FitXyScaler : VideoScaler {
    override fun scale(layoutWidth: Int, layoutHeight: Int, videoWidth: Int, videoHeight: Int,
                       params: FrameLayout.LayoutParams) = params.apply {
        width = FrameLayout.LayoutParams.MATCH_PARENT
        height = FrameLayout.LayoutParams.MATCH_PARENT
    }
}

/** The whole video inside the layout, centred, its aspect kept. */
class FitCenterScaler : VideoScaler {
    override fun scale(layoutWidth: Int, layoutHeight: Int, videoWidth: Int, videoHeight: Int,
                       params: FrameLayout.LayoutParams) = params.apply {
        val ratio = minOf(layoutWidth.toFloat() / videoWidth, layoutHeight.toFloat() / videoHeight)
        width = (videoWidth * ratio).toInt()
        height = (videoHeight * ratio).toInt()
        gravity = android.view.Gravity.CENTER
    }
}

/** The layout filled, centred, its aspect kept, the overflow cut off. */
class CenterCropScaler : VideoScaler {
    override fun scale(layoutWidth: Int, layoutHeight: Int, videoWidth: Int, videoHeight: Int,
                       params: FrameLayout.LayoutParams) = params.apply {
        val ratio = maxOf(layoutWidth.toFloat() / videoWidth, layoutHeight.toFloat() / videoHeight)
        width = (videoWidth * ratio).toInt()
        height = (videoHeight * ratio).toInt()
        gravity = android.view.Gravity.CENTER
    }
}
