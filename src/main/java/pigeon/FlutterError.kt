package pigeon

/** An error that reaches the other side as its code, message and details. */
class FlutterError(val code: String, override val message: String? = null, val details: Any? = null) : Throwable()
