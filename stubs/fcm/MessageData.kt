// Stand-in for Firebase Messaging's NotificationParams: reads gcm.n.* keys from the message bundle.
package fcm

import android.content.res.Resources
import android.os.Bundle

open class MessageData(@JvmField val bundle: Bundle) {
    fun get(key: String): String? = bundle.getString(key)
    fun contains(key: String): Boolean = bundle.getString(key).let { it == "1" || it.toBoolean() }
    fun getInt(key: String): Int? = get(key)?.toIntOrNull()
    fun resolve(resources: Resources, packageName: String, key: String): String? = get(key)
    fun analyticsData(): Bundle = Bundle()
    fun timestamp(): Long? = get("gcm.n.event_time")?.toLongOrNull()
    /**
     * Always null in this stub, whereas Firebase parses vibrate timings from the message.
     */
    fun vibrate(): LongArray? = null
    fun lights(): IntArray? = null
}
