// Stand-in for AgentWeb's progress indicator view (a thin bar over the page).
package webagent

import android.content.Context
import android.view.View

class IndicatorView(context: Context) : View(context) {
    var progress = 0f
    var running = false
        private set

    fun setAnimating(animating: Boolean) {
        running = animating
    }
}
