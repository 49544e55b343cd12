package app.host

/** The callback of an app-to-Dart call (MultiTypeHandler takes it and keeps only the kind). */
typealias DartCallback = (Result<Any?>) -> Unit
