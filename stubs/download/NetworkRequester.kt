// Stand-in for the Sud SDK's package download listener (and Crashlytics' analytics event receiver, merged into it).
package download

import android.os.Bundle
import app.core.ProductDetails
import java.io.File

interface NetworkRequester {
    fun onDownloadSuccess(file: File?, size: Long, headers: Any?, responseBody: ProductDetails)
    fun logEvent(params: Bundle)
}
