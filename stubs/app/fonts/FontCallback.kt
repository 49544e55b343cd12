// Stand-in for a font-load callback under an invented name.
package app.fonts

import android.graphics.Typeface

interface FontCallback {
    fun onFontLoaded(typeface: Typeface)
}
