/*
 * On a network response, removes every listed session from SessionStore by its raw value when the
 * response carries no error and its JSON reports success; otherwise nothing changes. Both mode
 * branches apply the same check and differ only in crash handling.
 */
package app.push.callback

import app.core.SessionStore
import crash.CrashReporter
import app.im.model.SessionEntry
import app.log.LogTag
import app.net.Response2
import app.net.ResponseCallback
import org.json.JSONException

// Mode 0 removes the sessions directly; any other mode runs behind the crash guard for LogTag.
class SessionCleanupCallback(
    val sessions: List<SessionEntry>,
    val mode: Int
) : ResponseCallback {
    override fun onResponse(response: Response2) =
        when (mode) {
            0 ->
                try {
                    // Removal needs both a null responseError and a success value of exactly true;
                    // a missing JSON object or a false value leaves the store as it was.
                    if (response.responseError == null && response.responseJsonObject?.getBoolean("success") == true)
                        sessions.forEach { session -> SessionStore.remove(session.raw) }
                    else
                        Unit
                } catch (e: JSONException) {
                    // getBoolean throws when the success key is missing or unreadable, and that
                    // case is treated like a failed response.
                    Unit
                }
            else ->
                if (!CrashReporter.isCrashing(LogTag::class.java))
                    try {
                        if (response.responseError == null && response.responseJsonObject?.getBoolean("success") == true)
                            sessions.forEach { session -> SessionStore.remove(session.raw) }
                        else
                            Unit
                    } catch (e: JSONException) {
                        Unit
                    } catch (e: Throwable) {
                        CrashReporter.handleThrowable(e, LogTag::class.java)
                    }
                else
                    Unit
        }
}
