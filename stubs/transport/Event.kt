// Stand-in for datatransport's AutoValue_Event (package-private there) under an invented name: an event of the
// served datatransport with its payload, priority and code.
package transport

import com.google.android.datatransport.Priority

class Event<T>(private val payload: T, private val priority: Priority, private val code: Int?) :
    com.google.android.datatransport.Event<T>() {
    override fun getCode() = code

    override fun getPayload() = payload

    override fun getPriority() = priority
}
