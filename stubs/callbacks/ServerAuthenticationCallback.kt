// Stand-in for a server-authentication callback type under an invented name (ServerAuthCoroutine's).
package callbacks

interface ServerAuthenticationCallback
