// Stand-ins for library callback types under invented names (MultiTypeHandler's and DispatchTask's
// merged roles that the EVA player does not use; TaskResultCallback: datatransport's schedule callback).
package app.callbacks

import android.content.Intent

interface ErrorCallback {
    fun onError(e: Exception)
}

interface Transformer

interface IntentHandler {
    fun handle(intent: Intent)
}

interface TaskResultCallback {
    fun onResult(e: Exception?)
}
