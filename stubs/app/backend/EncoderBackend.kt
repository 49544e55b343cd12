// Stand-in for datatransport's transport backend under an invented name (DispatchTask kind 2): it encodes
// (decorates) an event before it is scheduled.
package app.backend

import app.events.EncodedEvent

interface EncoderBackend {
    fun encode(event: EncodedEvent): Any?
}
