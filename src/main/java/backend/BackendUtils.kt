package backend

object BackendUtils {
    /** Null, empty or only whitespace. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text == null || text.isBlank()
}
