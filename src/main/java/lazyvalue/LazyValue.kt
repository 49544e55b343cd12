package lazyvalue

/**
 * A value built by its initializer on first use, then kept.
 */
class LazyValue<T>(initializer: () -> T) : Lazy<T> by lazy(initializer)
