// Stand-in for media3's AudioAttributes wrapper under an invented name.
package app.media

class AudioCapabilities(@JvmField val contentType: Int) {
    class Holder(@JvmField val value: Any?)

    fun attributes(): Holder = Holder(
        android.media.AudioAttributes.Builder().setContentType(contentType).build()
    )
}
