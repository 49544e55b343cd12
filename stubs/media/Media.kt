// Stand-ins for media3's audio-attribute and format helpers under invented names.
package media

import android.media.AudioAttributes

object Api29 {
    @JvmStatic fun applyFlags(builder: AudioAttributes.Builder, policy: Int) { builder.setAllowedCapturePolicy(policy) }
}

object Api32 {
    @JvmStatic fun applyPolicy(builder: AudioAttributes.Builder, behavior: Int) { builder.setSpatializationBehavior(behavior) }
}

class AudioCapabilities(@JvmField val contentType: Int)

class Format(@JvmField val sampleMimeType: String?)

object MimeUtil {
    @JvmStatic fun isImage(mimeType: String): Boolean = mimeType.startsWith("image/")
}
