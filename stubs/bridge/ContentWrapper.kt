// Stand-in for androidx.core's ContentInfoCompat wrapper.
package bridge

import android.view.ContentInfo

class ContentWrapper(val info: ContentInfo)
