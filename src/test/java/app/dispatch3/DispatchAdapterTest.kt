/*
 * Checks DispatchAdapter's two kinds. Kind 27 turns each Dart reply into a Result, with errors for
 * an error list or no reply. Kind 10 logs a settings request whose path starts with the
 * application id.
 */
package app.dispatch3

import app.push.flutter.FlutterError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import sdk.TaskRunner

@RunWith(RobolectricTestRunner::class)
class DispatchAdapterTest {
    @Test
    fun replyDecodesErrorsNullAndSuccess() {
        val results = ArrayList<Result<Any?>>()
        val adapter = DispatchAdapter(27) { results.add(it) }

        // A three-element list is an error reply of code, message and details; it becomes a
        // FlutterError with message "rejected".
        adapter.reply(listOf("bad-push", "rejected", null))
        // No reply at all is also a failure.
        adapter.reply(null)
        // A one-element list is success, here with a null value.
        adapter.reply(listOf(null))

        assertEquals(3, results.size)
        assertTrue(results[0].exceptionOrNull() is FlutterError)
        assertEquals("rejected", results[0].exceptionOrNull()!!.message)
        assertTrue(results[1].exceptionOrNull() is FlutterError)
        assertTrue(results[2].isSuccess)
    }

    @Test
    fun settingsAreRequestedUnderTheApplicationId() {
        // The static application id becomes the first path segment, giving
        // "1234/cloudbridge_settings".
        TaskRunner.applicationId = "1234"
        DispatchAdapter(10).onEnabled(true)
        // single() also requires exactly one entry under that tag.
        val logged = ShadowLog.getLogsForTag("\u129e.\u1f36").single().msg
        assertTrue(logged, logged.contains("path: 1234/cloudbridge_settings,"))
    }
}
