// Stand-in for androidx/firebase_messaging helpers: drawable lookup and RemoteMessage to map.
package utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import messaging.PushMessage

object SharedUtils {
    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    @JvmStatic
    fun toMap(message: PushMessage): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        message.bundle?.let { b -> for (k in b.keySet()) map[k] = b.get(k) }
        return map
    }
}
