// Stand-in for the firebase_auth plugin's exception mapping under an invented name: a failure goes
// to Dart as it is, an unknown one as a plain exception.
package exceptions

object ExceptionMapper {
    @JvmStatic
    fun mapException(e: Exception?): Exception = e ?: Exception("An unknown error has occurred.")
}
