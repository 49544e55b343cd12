/*
 * Uses one set of four fields in three roles, set by the constructor used and the methods called.
 * As a time-ordered ring queue, timestamps is a LongArray and values an array, with head and size.
 * As a notification poster, timestamps holds the application, values the push transform, size a
 * running id, and head chooses the sound. As a bit writer, it copies bits from a string into a
 * ByteArray grid. Each method casts the fields to its own role, so mixing roles on one instance
 * throws ClassCastException. The push handlers reach onPush through the companion instance.
 */
package app.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.ropa.royaparty.R
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.MeshBiFunction as PushTransform
import com.lorrovia.roya.MainActivity
import io.flutter.app.FlutterMultiDexApplication
import java.util.Arrays
import notification.NotificationChannels
import org.json.JSONObject
import pool.PoolEntry
import util.Checks

class PushService {
    // The fields are shared: timed queue arrays, module placement codewords and bits,
    // or the application and the push transform used by onPush.
    @JvmField
    var timestamps: Any? = null

    @JvmField
    var values: Any? = null

    @JvmField
    var head: Int = 0

    @JvmField
    var size: Int = 0

    constructor() {
        this.timestamps = LongArray(10)
        this.values = arrayOfNulls<Any>(10)
    }

    constructor(capacity: Int)

    /**
     * Variant 5 stores a PoolEntry array of the given capacity in timestamps. Any other variant
     * sets size to -1 and head to capacity, and leaves both arrays null.
     */
    constructor(capacity: Int, variant: Int) {
        when (variant) {
            5 -> {
                this.timestamps = arrayOfNulls<PoolEntry>(capacity)
                this.size = 0
            }
            else -> {
                this.size = -1
                this.head = capacity
            }
        }
    }

    @Synchronized
    fun push(time: Long, value: Any?) {
        // A time that is not strictly later than the newest entry's time empties the queue first,
        // so stored times stay strictly increasing, which pollUntil relies on. Example: ten slots,
        // head 8 and size 3 give newest index (8+3-1)%10 = 0.
        if (size > 0) {
            val lastIndex = (head + size - 1) % (values as Array<*>).size
            if (time <= (timestamps as LongArray)[lastIndex]) {
                clear()
            }
        }
        grow()
        val index = (head + size) % (values as Array<*>).size
        (timestamps as LongArray)[index] = time
        (values as Array<Any?>)[index] = value
        size += 1
    }

    @Synchronized
    fun pollUntil(time: Long): Any? {
        var result: Any? = null
        while (size > 0 && time - (timestamps as LongArray)[head] >= 0) {
            result = poll()
        }
        return result
    }

    @Synchronized
    fun tryPoll(): Any? = if (size == 0) null else poll()

    @Synchronized fun clear() {
        head = 0
        size = 0
        Arrays.fill(values as Array<Any?>, null)
    }

    @Synchronized fun size(): Int = size

    /**
     * Not synchronized itself; it runs inside push's lock, before push computes the slot. When the
     * arrays are full it unrolls the ring into arrays twice as long. Example: ten slots with head
     * 7 copy slots 7..9 to 0..2, then 0..6 to 3..9, and head becomes 0 while size stays the same.
     */
    fun grow() {
        if (size < (values as Array<*>).size) return

        val capacity = (values as Array<*>).size * 2
        val newTimestamps = LongArray(capacity)
        val newValues = arrayOfNulls<Any>(capacity)

        val headRemaining = (values as Array<*>).size - head
        System.arraycopy(timestamps as LongArray, head, newTimestamps, 0, headRemaining)
        System.arraycopy(values as Array<*>, head, newValues, 0, headRemaining)

        if (head > 0) {
            System.arraycopy(timestamps as LongArray, 0, newTimestamps, headRemaining, head)
            System.arraycopy(values as Array<*>, 0, newValues, headRemaining, head)
        }

        timestamps = newTimestamps
        values = newValues
        head = 0
    }

    /**
     * Not synchronized; its callers hold the lock. Checks.checkState guards size > 0. The slot is
     * nulled so the array drops its reference, and head wraps by the array length.
     */
    fun poll(): Any? {
        Checks.checkState(size > 0)
        val value = (values as Array<Any?>)[head]
        (values as Array<Any?>)[head] = null
        head = (head + 1) % (values as Array<*>).size
        size -= 1
        return value
    }

    fun setNotificationSound(uri: Uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val systemService = (timestamps as FlutterMultiDexApplication).getSystemService(Context.NOTIFICATION_SERVICE)
            val channel = NotificationChannels.findChannel(systemService as NotificationManager)
            channel?.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT)
        }
    }

    fun onPush(channel: PushChannel, data: JSONObject) {
        Log.d("PushService", "onPush data: $data")

        // The transform stored in values receives the channel and the raw data; a null result
        // makes every field fall back.
        val handlerResult = (values as PushTransform).invoke(channel, data) as PushHandlerResult?
        var intent = handlerResult?.intent
        // Title and content come from the transform, else from the data's "title" and "content"
        // keys, else empty. Blank values are left off the notification.
        val title = handlerResult?.title ?: data.optString("title", "")
        val content = handlerResult?.content ?: data.optString("content", "")
        // The incremented size is both the notification id and the request code, so each push gets
        // its own notification and pending intent. Example: size 4 gives id 5.
        val notificationId = size + 1
        size = notificationId
        val payloadData = mapOf(
            "isPushIntent" to true,
            "channelRaw" to channel.raw,
            "data" to data
        )
        val payload = JSONObject(payloadData).toString()

        val context: Context = timestamps as FlutterMultiDexApplication
        val resourceId = if (head > 0) R.raw.push_foreground else R.raw.push_background
        val soundUri = Uri.parse(
            "android.resource://${context.packageName}/$resourceId"
        )
        setNotificationSound(soundUri)
        val builder = NotificationCompat.Builder(context, NotificationChannels.CHANNEL_ID)
        if (title.isNotBlank()) {
            builder.setTicker(title)
            builder.setContentTitle(title)
        }
        if (content.isNotBlank()) {
            builder.setContentText(content)
        }
        // Turns on all default sound, vibration and light settings.
        builder.setDefaults(Notification.DEFAULT_ALL)
        builder.setWhen(System.currentTimeMillis())
        builder.setShowWhen(true)
        builder.setOngoing(false)
        builder.setAutoCancel(true)
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setSmallIcon(R.drawable.app_notification_icon)
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        if (intent != null) {
            intent.component = ComponentName(context, MainActivity::class.java)
            intent.setPackage(context.packageName)
        }
        // Only the default intent carries the JSON payload under "push.plugin.push_data"; an
        // intent from the transform is pinned to MainActivity in this package but gets no payload.
        intent = intent ?: Intent(context, MainActivity::class.java).apply {
            setPackage(context.packageName)
            putExtra("push.plugin.push_data", payload)
        }
        builder.setContentIntent(
            PendingIntent.getActivity(
                context,
                notificationId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        // FLAG_NO_CREATE makes getBroadcast return an existing matching PendingIntent or null; it
        // never creates one.
        builder.setFullScreenIntent(
            PendingIntent.getBroadcast(
                context,
                1,
                Intent(),
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            ),
            true
        )
        val notificationHelper = NotificationManagerCompat.from(context)
        notificationHelper.areNotificationsEnabled()
        // Without the permission the notification is silently not posted.
        if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
            val notification = builder.build()
            notificationHelper.notify(notificationId, notification)
        }
    }

    fun fillNeighbors(x0: Int, y0: Int, value: Int) {
        // Writes the eight bits of the character at index value into cells up and to the left of
        // (x0, y0). Bit 1 (mask 0x80) goes to (x0-2, y0-2), and so on through bit 8 (mask 0x01) at
        // (x0, y0).
        setModule(x0 - 2, y0 - 2, value, 1)
        setModule(x0 - 2, y0 - 1, value, 2)
        setModule(x0 - 1, y0 - 2, value, 3)
        setModule(x0 - 1, y0 - 1, value, 4)
        setModule(x0 - 1, y0, value, 5)
        setModule(x0, y0 - 2, value, 6)
        setModule(x0, y0 - 1, value, 7)
        setModule(x0, y0, value, 8)
    }

    fun setModule(x: Int, y: Int, value: Int, bit: Int) {
        var index = x
        var targetY = y
        // A negative x wraps by adding head and shifts y by 4 - (head + 4) % 8. A negative y wraps
        // by adding size and shifts x the same way, using size. Example: head 21, x -1 and y 5
        // give row 20 and column 5 + 3 = 8.
        if (index < 0) {
            val adjust = 4 - (head + 4) % 8
            index += head
            targetY += adjust
        }
        if (targetY < 0) {
            val adjust = 4 - (size + 4) % 8
            index += adjust
            targetY += size
        }
        // A set bit writes 1 and a clear bit writes 0, into the ByteArray laid out row by row with
        // size cells per row.
        val targetValue = if ((timestamps as String)[value].code and (1 shl (8 - bit)) == 0) 0 else 1
        (values as ByteArray)[index * size + targetY] = targetValue.toByte()
    }

    companion object {
        @JvmField
        var instance: PushService? = null
    }
}
