/*
 * Computes top padding in pixels for content that sits under the status bar.
 */
package app.util

import android.content.Context
import app.util2.ReflectUtil

object StatusBarUtil {
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = ReflectUtil.dpToPx(context, dp)

    /** The status bar's height plus [paddingDp]. */
    @JvmStatic
    fun getStatusBarPadding(context: Context, paddingDp: Int): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // A missing dimen resource gives id 0, so the bar counts as 0 px and only the dp padding
        // is returned.
        val statusBar = if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        return statusBar + dpToPx(context, paddingDp)
    }
}
