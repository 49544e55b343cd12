package app.dorviza

import android.util.Log

/** The body the Dorviza page's second JS call runs (captures nothing): it logs the call. */
suspend fun runDorvizaBlock(arity: Int) {
    // Logs the same line on every call, whatever arity is.
    Log.d("DorvizaWebFragment", "JS call")
}
