// Stand-in for Facebook SDK's error report under an invented name.
package app.errors

class ErrorReport {
    var fileName: String? = null
    var timestamp: Long? = null
    var errorMessage: String? = null
}
