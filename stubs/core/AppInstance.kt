// Stand-in for FirebaseApp under an invented name (Firebase core is not served): one instance per app name.
package core

class AppInstance private constructor(@JvmField val name: String) {
    fun init() {}

    companion object {
        private val instances = HashMap<String, AppInstance>()

        /**
         * Creates a missing app; FirebaseApp.getInstance throws instead.
         */
        @JvmStatic
        fun byName(name: String): AppInstance = synchronized(instances) { instances.getOrPut(name) { AppInstance(name) } }
    }
}
