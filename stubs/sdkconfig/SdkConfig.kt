// Stand-in for the Sud game SDK's config: the MGP server path, none set here.
package sdkconfig

object SdkConfig {
    @JvmStatic
    var mgpPath: String? = null
}
