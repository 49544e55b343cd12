// Stand-in for the Play services measurement service's component holder under an invented name
// (app.bridge.DispatchTask kind 1, which nothing here builds): one per process with its logger; release
// checks that a component is there.
package app.bridge

import android.content.Context

class WakefulHelper private constructor(@JvmField val context: Context) {
    @JvmField val logger = ServiceContext()

    companion object {
        private var instance: WakefulHelper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, first: Any?, second: Any?): WakefulHelper =
            instance ?: WakefulHelper(context.applicationContext ?: context).also { instance = it }

        @JvmStatic
        fun release(component: Any?) {
            checkNotNull(component) { "Component not created" }
        }
    }
}
