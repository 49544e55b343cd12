// Stand-in for Facebook SDK's data-use checks under an invented name: nothing is restricted, a batch goes as built.
package app.features

import app.sdk.RequestBatch

object SdkUtil {
    @JvmStatic
    fun isRestricted(): Boolean = false

    @JvmStatic
    fun prepare(batch: RequestBatch) {}
}
