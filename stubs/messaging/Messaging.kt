// Stand-in for Firebase Messaging internals: image download, notification helpers, the parcelable RemoteMessage, the initializer provider.
package messaging

import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.tasks.Task
import java.net.URL
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger

class ImageFetcher(val url: URL) {
    @JvmField var future: Future<*>? = null
    /**
     * This task never completes, because nothing sets its source. In Firebase the download
     * completes it with the fetched bitmap.
     */
    @JvmField var task: Task<Bitmap> = com.google.android.gms.tasks.TaskCompletionSource<Bitmap>().task

    fun close() {
        future?.cancel(true)
    }
}

object NotificationSupport {
    @JvmField val counter = AtomicInteger(0)

    @JvmStatic
    fun isValid(resources: Resources, id: Int): Boolean = id != 0
}

class PushMessage(val bundle: android.os.Bundle?) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeBundle(bundle)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PushMessage> {
            override fun createFromParcel(source: Parcel) = PushMessage(source.readBundle(PushMessage::class.java.classLoader))
            override fun newArray(size: Int) = arrayOfNulls<PushMessage>(size)
        }
    }
}

interface InitializerProvider {
    fun get(): Any?
}
