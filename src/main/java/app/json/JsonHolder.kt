package app.json

import com.google.gson.Gson

/** The app's shared Gson. */
internal object JsonHolder {
    /**
     * One Gson for the app; Gson instances may be shared across threads.
     */
    val gson = Gson()
}
