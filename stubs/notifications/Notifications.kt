// Stand-in for androidx NotificationCompat internals under invented names: the builder, big text/picture styles, AudioAttributes helpers.
package notifications

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.media.AudioAttributes
import androidx.core.graphics.drawable.IconCompat

class NotificationBuilder(val context: Context, val channelId: String?) {
    @JvmField val notification = Notification()
    @JvmField var title: CharSequence? = null
    @JvmField var text: CharSequence? = null
    @JvmField var contentIntent: PendingIntent? = null
    @JvmField var color: Int = 0
    @JvmField var localOnly: Boolean = false
    @JvmField var priority: Int = 0
    @JvmField var visibility: Int = 0
    @JvmField var number: Int = 0
    @JvmField var showWhen: Boolean = false
    @JvmField var style: Any? = null
    @JvmField var largeIcon: Bitmap? = null

    fun setStyle(s: Any?) { style = s }
    fun setBitmap(b: Bitmap?) { largeIcon = b }
    fun setFlag(flag: Int, on: Boolean) {
        notification.flags = if (on) notification.flags or flag else notification.flags and flag.inv()
    }

    /**
     * This copies only the content intent, colour and number onto the notification. Title, text,
     * style, large icon, priority, visibility and the other fields are left off, whereas
     * NotificationCompat applies them.
     */
    fun build(): Notification {
        notification.contentIntent = contentIntent
        notification.color = color
        notification.number = number
        return notification
    }

    companion object {
        @JvmStatic
        fun escape(s: CharSequence?): CharSequence? = if (s != null && s.length > 5120) s.subSequence(0, 5120) else s
    }
}

class ExpandedTextStyle(val kind: Int) {
    @JvmField var bigText: CharSequence? = null
}

class ExpandedPictureStyle(val kind: Int) {
    @JvmField var bigPicture: IconCompat? = null
    @JvmField var bigLargeIcon: IconCompat? = null
    @JvmField var summaryIsSet: Boolean = false
}

object AudioAttrs {
    @JvmStatic fun builder() = AudioAttributes.Builder()
    @JvmStatic fun contentType(b: AudioAttributes.Builder, t: Int): AudioAttributes.Builder = b.setContentType(t)
    @JvmStatic fun usage(b: AudioAttributes.Builder, u: Int): AudioAttributes.Builder = b.setUsage(u)
    @JvmStatic fun build(b: AudioAttributes.Builder): AudioAttributes = b.build()
}
