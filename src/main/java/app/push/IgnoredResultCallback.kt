package app.push

/**
 * The callback of an app-to-Dart call whose outcome the app does not use (kind 3: the EVA player's
 * events to Dart).
 */
class IgnoredResultCallback(private val kind: Int) : (Result<Any?>) -> Unit {
    /**
     * Both success and failure are dropped; a failed call leaves no trace.
     */
    override fun invoke(result: Result<Any?>) {}
}
