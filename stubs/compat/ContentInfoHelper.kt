// Stand-in for androidx.core's ContentInfo calls (API 31) under an invented name.
package compat

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

object ContentInfoHelper {
    @JvmStatic fun createBuilder(clip: ClipData, source: Int) = ContentInfo.Builder(clip, source)
    @JvmStatic fun setLinkUri(builder: ContentInfo.Builder, uri: Uri) { builder.setLinkUri(uri) }
    @JvmStatic fun setFlags(builder: ContentInfo.Builder, flags: Int) { builder.setFlags(flags) }
    @JvmStatic fun setExtras(builder: ContentInfo.Builder, extras: Bundle) { builder.setExtras(extras) }
}
