// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): the locale plugin's resource resolver.
package app.locale

import android.content.Context
import java.util.Locale

class ResourceResolver(@JvmField val context: Context) {
    companion object {
        @JvmStatic
        fun toLocale(languageTag: String): Locale = Locale.forLanguageTag(languageTag)
    }
}
