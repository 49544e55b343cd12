// Stand-in for the Sud SDK's package processing runnable (merged class; kind picks the role): completes with null.
package tasks

import app.core.ProductDetails
import java.io.File

class ProcessRunnable(val kind: Int, val owner: Any?, val file: File?, val pkg: Any?, val result: ProductDetails?) : Runnable {
    override fun run() {
        result?.complete(null)
    }
}
