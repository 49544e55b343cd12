// Stand-in for the Kotlin stdlib's Result box helper under an invented name: a failure's exception, else null.
package app.lang

object Outcome {
    @JvmStatic
    fun exceptionOrNull(value: Any?): Throwable? = (value as? Result<*>)?.exceptionOrNull()
}
