/*
 * Turns a throwable into Pigeon's three-item error list: a FlutterError keeps its own fields,
 * while any other gives its class name, toString, and its cause with the stack trace.
 */
package errors

import android.util.Log
import pigeon.FlutterError

/** Pigeon's error reply: code, message, details. */
fun wrapError(exception: Throwable): List<Any?> =
    if (exception is FlutterError) {
        listOf(exception.code, exception.message, exception.details)
    } else {
        listOf(exception.javaClass.simpleName, exception.toString(),
            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
    }
