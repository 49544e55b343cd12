// Stand-ins for androidx.core's ContentInfoCompat and its builder interface under invented names.
package content

import android.net.Uri
import android.os.Bundle
import bridge.ContentWrapper

class ContentResult(val wrapper: ContentWrapper)

interface LayoutCallback {
    fun setLink(link: Uri)
    fun setFlags(flags: Int)
    fun setExtras(extras: Bundle)
    fun toContentResult(): ContentResult
}
