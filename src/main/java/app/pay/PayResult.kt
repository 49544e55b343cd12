/*
 * Wraps a result whose isSuccess, true only with no exception and code 0, is computed once and
 * cached.
 */
package app.pay

internal data class PayResult(
    val data: Any? = null,
    val code: Int = 0,
    val msg: String = "",
    val exception: Exception? = null,
) {
    private val successLazy = lazy {
        exception == null && code == 0
    }

    @get:JvmName("isSuccess")
    val isSuccess: Boolean get() = successLazy.value
}
