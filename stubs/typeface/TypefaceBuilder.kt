// Stand-in for androidx.core's TypefaceCompat under an invented name: the default typeface.
package typeface

import android.content.Context
import android.graphics.Typeface
import fonts.FontInfo

object TypefaceBuilder {
    @JvmField val impl = Impl()

    class Impl {
        // fonts is ignored here, and the result is never null.
        fun createFromFontInfo(context: Context, fonts: Array<FontInfo>, style: Int): Typeface? = Typeface.defaultFromStyle(style)
    }
}
