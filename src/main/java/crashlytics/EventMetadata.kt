/*
 * Immutable record of a session id, timestamp and custom key map.
 */
package crashlytics

data class EventMetadata(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<String, String>
)
