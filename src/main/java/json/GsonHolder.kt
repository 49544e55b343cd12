package json

import com.google.gson.Gson

/** The app's shared Gson. */
object GsonHolder {
    /**
     * Created on first use; lazy's default locking builds only one instance even when first
     * accessed from several threads.
     */
    val gson: Gson by lazy { Gson() }
}
