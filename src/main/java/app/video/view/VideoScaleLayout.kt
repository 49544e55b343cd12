/*
 * Holds the sizes of a layout and its video and turns them into FrameLayout.LayoutParams through a
 * VideoScaler. An explicitly set scaler wins; otherwise scaleType picks one of three lazily built
 * scalers, each created by its ScalerFactory on first use.
 */
package app.video.view

import android.view.View
import android.widget.FrameLayout

class VideoScaleLayout {
    @JvmField
    var scaler: VideoScaler? = null

    var scaleType = ScaleType.FIT_XY

    var layoutWidth = 0
    var layoutHeight = 0
    var videoWidth = 0
    var videoHeight = 0

    val fitXyScaler = lazy(ScalerFactory.FIT_XY)
    val fitCenterScaler = lazy(ScalerFactory.FIT_CENTER)
    val centerCropScaler = lazy(ScalerFactory.CENTER_CROP)

    fun computeLayoutParams(view: View?): FrameLayout.LayoutParams {
        // When the view is null or has no FrameLayout params, a new MATCH_PARENT object is made
        // that is not attached to the view.
        val currentLayoutParams: FrameLayout.LayoutParams =
            (view?.layoutParams as? FrameLayout.LayoutParams)
                ?: FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                )

        // Any size that is zero or negative returns these params unscaled.
        if (layoutWidth <= 0 || layoutHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return currentLayoutParams
        }
        return getScaler().scale(layoutWidth, layoutHeight, videoWidth, videoHeight, currentLayoutParams)
    }

    fun getScaler(): VideoScaler {
        // The when has no else, so it covers every ScaleType value; each cast matches what the
        // factory builds for that type.
        return scaler ?: when (scaleType) {
            ScaleType.FIT_XY -> fitXyScaler.value as FitXyScaler
            ScaleType.FIT_CENTER -> fitCenterScaler.value as FitCenterScaler
            ScaleType.CENTER_CROP -> centerCropScaler.value as CenterCropScaler
        }
    }
}
