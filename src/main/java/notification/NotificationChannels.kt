package notification

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager

/**
 * The push notification channel "RoStar" and its group, built in steps by the Application and
 * looked up again by PushService.
 */
object NotificationChannels {
    const val CHANNEL_ID = "RoStar"
    private var group: NotificationChannelGroup? = null

    @JvmStatic
    fun prepareGroup() {
        // The first group built is kept; later calls do not replace it.
        if (group == null) group = NotificationChannelGroup(CHANNEL_ID, CHANNEL_ID)
    }

    @JvmStatic
    fun newChannelGroup(): NotificationChannelGroup = group ?: NotificationChannelGroup(CHANNEL_ID, CHANNEL_ID)

    @JvmStatic
    fun newChannel() = NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH)

    @JvmStatic
    fun configureChannel(channel: NotificationChannel) {
        channel.description = CHANNEL_ID
        // The group id is CHANNEL_ID, the same id the group above is built with.
        channel.group = CHANNEL_ID
    }

    @JvmStatic
    fun styleChannel(channel: NotificationChannel) {
        channel.enableLights(true)
        channel.enableVibration(true)
    }

    @JvmStatic
    fun completeChannel(channel: NotificationChannel) {
        channel.setShowBadge(true)
        channel.lockscreenVisibility = android.app.Notification.VISIBILITY_PUBLIC
    }

    @JvmStatic
    fun findChannel(manager: NotificationManager): NotificationChannel? = manager.getNotificationChannel(CHANNEL_ID)
}
