// Stand-in for Crashlytics' HttpResponse (code and body).
package network

class HttpResult(@JvmField val code: Int, @JvmField val body: String?)
