// Stand-in for Firebase Installations' token result and its status under invented names (what
// SharedPreferencesBackend.build() makes).
package app.token

class AuthToken(val token: String?, val expiresAt: Long?, val status: AuthTokenStatus?)

enum class AuthTokenStatus
