// Stand-in for Google Play services' AdvertisingIdClient: answers as a device without Play services.
package com.google.android.gms.ads.identifier

import android.content.Context
import java.io.IOException

object AdvertisingIdClient {
    class Info(val id: String?, val isLimitAdTrackingEnabled: Boolean)

    /**
     * This stub skips the main-thread check that Play services enforces by throwing
     * IllegalStateException.
     */
    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info = throw IOException("Google Play services not available")
}
