// Stand-in for media3's Util.SDK_INT under an invented name.
package platform

object ChannelMapper {
    @JvmField val sdkInt = android.os.Build.VERSION.SDK_INT
}
