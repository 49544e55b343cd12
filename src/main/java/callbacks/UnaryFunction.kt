package callbacks

/**
 * The callback of an app-to-Dart pigeon call: gets the call's outcome.
 */
typealias UnaryFunction<T> = (Result<Any?>) -> Unit
