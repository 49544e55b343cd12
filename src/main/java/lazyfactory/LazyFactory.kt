package lazyfactory

import lazyvalue.LazyValue

object LazyFactory {
    /**
     * The cast to T is unchecked, so a wrong type fails only where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> of(initializer: () -> Any?): LazyValue<T> = LazyValue { initializer() as T }
}
