// Stand-in for the Sud MGP SDK's global settings; what the stand-in SDK's init sets (nothing here).
package app.config

import com.google.android.gms.common.api.internal.u159d_2

object SdkConfig {
    @JvmField var appId = ""
    @JvmField var bundleId = ""
    @JvmField var sudSdkTraceId = ""
    @JvmField var envType = 0
    @JvmField var isTestEnv = false
    @JvmField var language = ""
    @JvmField var holder: u159d_2? = null

    @JvmStatic fun getAsrLoadList(): String = ""
}
