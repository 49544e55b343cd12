/*
 * Function objects used as lazy initializers: each invoke builds a new scaler chosen by kind,
 * where 0 gives CenterCropScaler, 1 gives FitCenterScaler and any other value gives FitXyScaler.
 */
package app.video.view

import kotlin.jvm.internal.Lambda

class ScalerFactory(arity: Int, val kind: Int) : Lambda<Any>(arity), () -> Any {
    override fun invoke(): Any = when (kind) {
        CENTER_CROP.kind -> CenterCropScaler()
        FIT_CENTER.kind -> FitCenterScaler()
        else -> FitXyScaler()
    }

    companion object {
        @JvmField
        val CENTER_CROP = ScalerFactory(0, 0)
        @JvmField
        val FIT_CENTER = ScalerFactory(0, 1)
        @JvmField
        val FIT_XY = ScalerFactory(0, 2)
    }
}
