// The Kotlin stdlib's Result.failure under an invented name: the failed outcome handed to an
// app-to-Dart call's callback.
package app.flutter

object FlutterApiHost {
    @JvmStatic
    fun onEvent(error: Throwable): Result<Any?> = Result.failure(error)
}
