// Stand-in for androidx ResourcesCompat's font loading.
package fonts

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import resourcecompat.FontCallback

object FontLoader {
    @JvmField val typedValues = ThreadLocal<TypedValue>()

    /**
     * Never calls the callback and ignores style, unlike ResourcesCompat, which reports through a
     * given callback.
     */
    @JvmStatic
    fun load(context: Context, id: Int, value: TypedValue, style: Int, callback: FontCallback?, a: Boolean, b: Boolean): Typeface? =
        try { ResourcesCompat.getFont(context, id) } catch (e: Exception) { null }
}
