// Stand-in for a plugin's reply wrapper under an invented name.
package app.flutter

interface ReplyResult {
    val inner: Any?
    fun success(value: Any?)
}
