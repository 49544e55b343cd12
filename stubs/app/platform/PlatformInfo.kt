// Stand-in for a platform helper under an invented name (DispatchTask kind 1): the locale tag of a context.
package app.platform

import android.content.Context

object PlatformInfo {
    @JvmStatic fun localeTag(context: Context): String = context.resources.configuration.locales[0].toLanguageTag()
}
