// Stand-in for Facebook's FetchedAppGateKeepersManager / settings parsing: load runs the callback, parseSet reads a JSON string array.
package settings

import org.json.JSONArray

object ConfigLoader {
    @JvmStatic
    fun load(callback: Runnable) {
        callback.run()
    }

    @JvmStatic
    fun parseSet(array: JSONArray?): Set<String>? {
        if (array == null) return null
        val set = HashSet<String>()
        for (i in 0 until array.length()) set.add(array.getString(i))
        return set
    }
}
