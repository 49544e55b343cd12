// Stand-ins for datatransport's transport context and event under invented names (DispatchTask kind 2,
// which nothing here builds).
package app.events

class TransportContextFactory(@JvmField val backendName: String?)

class EncodedEvent(@JvmField val payload: ByteArray?)
