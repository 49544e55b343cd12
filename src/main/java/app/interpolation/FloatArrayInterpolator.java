/*
 * Maps t onto the sample table, clamping values below 0 to 0 and values of 1 or more to 1.
 */
package app.interpolation;

import android.view.animation.Interpolator;

/**
 * 按等距采样值表做线性插值的插值器
 */
public abstract class FloatArrayInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public FloatArrayInterpolator(float[] values) {
        this.values = values;
        step = 1.0f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float t) {
        if (t >= 1.0f) return 1.0f;
        else if (t <= 0f) return 0f;
        int index = (int) (t * (values.length - 1));
        index = Math.min(index, values.length - 2);
        // With five values step is 0.25; t = 0.6 gives index 2 and range 0.4, so the result lies
        // 40% of the way from values[2] to values[3].
        float range = (t - index * step) / step;
        return values[index] + (values[index + 1] - values[index]) * range;
    }
}
