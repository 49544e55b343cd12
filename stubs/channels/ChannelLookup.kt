// Stand-in for Firebase Messaging's fallback notification channel helpers.
package channels

import android.app.NotificationChannel
import android.app.NotificationManager

object ChannelLookup {
    @JvmStatic
    fun find(manager: NotificationManager): NotificationChannel? = manager.getNotificationChannel("fcm_fallback_notification_channel")

    @JvmStatic
    fun create(name: String): NotificationChannel =
        NotificationChannel("fcm_fallback_notification_channel", name, NotificationManager.IMPORTANCE_DEFAULT)
}
