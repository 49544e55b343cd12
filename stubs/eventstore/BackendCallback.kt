// Stand-in for datatransport's event-store Provider.
package eventstore

interface BackendCallback {
    fun get(): Any?
}
