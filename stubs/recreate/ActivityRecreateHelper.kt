// Stand-in for androidx.core's ActivityRecreator fields under an invented name (DispatchRunnable kind 2, which
// recreates directly on API 28+ as here).
package recreate

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

object ActivityRecreateHelper {
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val method: Method? = null
    @JvmField val fieldA: Field? = null
    @JvmField val fieldB: Field? = null
    @JvmField val tokenField: Field = Activity::class.java.getDeclaredField("mToken").apply { isAccessible = true }
    @JvmField val ownerField: Field = Activity::class.java.getDeclaredField("mMainThread").apply { isAccessible = true }
}
