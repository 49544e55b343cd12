// Stand-in for a to-string helper's value node under an invented name (SharedPreferencesBackend
// variant 5 prints a chain of them).
package app.util

class ValueHolder(val kind: Int, val flag: Boolean) {
    var value: Any? = null
    var next: Any? = null
}
