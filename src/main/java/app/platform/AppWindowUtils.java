/*
 * Static helpers that let a window's layout extend into the display cutout on every edge, and that
 * create a WebView tracing configuration builder.
 */
package app.platform;

import android.view.WindowManager;
import android.webkit.TracingConfig;

public abstract class AppWindowUtils {

    public static void setCutoutAlwaysDisplay(WindowManager.LayoutParams l) {
        l.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }

    public static TracingConfig.Builder createTracingConfigBuilder() {
        return new TracingConfig.Builder();
    }
}
