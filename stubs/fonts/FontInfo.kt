// Stand-in for androidx.core's FontsContractCompat.FontInfo under an invented name.
package fonts

import android.net.Uri

class FontInfo(@JvmField val uri: Uri?, @JvmField val resultCode: Int)
