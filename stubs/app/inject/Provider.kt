// Stand-ins for Firebase components' provider types under invented names.
package app.inject

fun interface Provider {
    fun get(): Any?
}

fun interface ProviderHandler {
    fun onProvided(provider: Provider)
}
