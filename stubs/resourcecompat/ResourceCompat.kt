// Stand-in for appcompat's ResourceManagerInternal and ResourcesCompat.FontCallback.
package resourcecompat

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

open class FontCallback

class ResourceCache private constructor() {
    class Delegate {
        /**
         * failIfNotKnown is ignored; loading always goes through AppCompatResources.
         */
        fun getDrawable(context: Context, id: Int, failIfNotKnown: Boolean): Drawable? = AppCompatResources.getDrawable(context, id)
    }

    @JvmField val delegate = Delegate()

    companion object {
        private val cache = ResourceCache()
        @JvmStatic fun instance() = cache
    }
}
