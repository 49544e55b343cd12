/*
 * Holds one push session's id and type, with an optional title and content.
 */
package app.push.flutter

data class ImPushSessionInfo(
    val sessionId: String,
    val sessionType: ImSessionType,
    val title: String?,
    val content: String?
)
