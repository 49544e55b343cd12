// Stand-in for Facebook SDK's profile manager under an invented name: keeps the current profile in memory.
package app.profile

class ProfileStore {
    var current: ProfileData? = null

    /**
     * writeToCache is ignored here: unlike the SDK's profile manager, nothing is cached or
     * broadcast.
     */
    fun save(profile: ProfileData?, writeToCache: Boolean) {
        current = profile
    }

    companion object {
        private val instance = ProfileStore()

        @JvmStatic
        fun getInstance(): ProfileStore = instance
    }
}
