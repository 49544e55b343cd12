// Stand-in for Crashlytics' metadata store under an invented name (DispatchTask kind 5): writes a session's
// user id, custom keys and rollouts. Crashlytics is not served and not rebuilt.
package crashlytics

interface NetworkLog {
    fun setUserId(sessionId: String, userId: String?)

    fun setCustomKeys(keys: Map<String, Any?>, sessionId: String, internal: Boolean)

    fun setBreadcrumbs(sessionId: String, rollouts: List<String?>)
}
