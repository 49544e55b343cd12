// Stand-ins for a library's value visitor under invented names (CallbackHolder's string appender role):
// each value of a source is handed to appendValue.
package crashlytics

interface ValueSource

interface ValueAppender {
    fun appendValue(source: ValueSource, i: Int)
}
