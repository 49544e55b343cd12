// Stand-in for the Sud MGP SDK's loading screen: a progress text in a plain frame, nothing drawn.
package app.ui

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

class LoadingView(context: Context) {
    @JvmField val root = FrameLayout(context)
    @JvmField val percentText = TextView(context).also { root.addView(it) }
    @JvmField var baseProgress = 0
    @JvmField var pending: Any? = null

    fun animateProgress(share: Int, max: Int, value: Int, durationMs: Long) {}

    fun setBigPic(pic: Any?) {}

    fun setStage(stage: LoadStage, extra: Any?) {}
}
