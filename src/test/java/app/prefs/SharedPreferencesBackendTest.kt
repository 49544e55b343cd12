/*
 * Drives the shared_preferences async API through SharedPreferencesPlugin as Dart would, checking
 * typed values, per-file isolation and string-list encodings. Each call encodes its arguments with
 * PrefsCodec on the SharedPreferencesAsyncApi channel for that method. The reply must be a
 * one-element success list, and its item is what call returns. PrefsOptions picks the backing
 * file: null means the default file, otherwise a named one.
 */
package app.prefs

import app.prefs.api.ListEncoding
import app.prefs.api.ListLookupResult
import app.prefs.api.PrefsCodec
import app.prefs.api.PrefsOptions
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedPreferencesBackendTest {
    private val messenger = DartMessenger()
    /**
     * Two stores that must not see each other's keys.
     */
    private val main = PrefsOptions(null)
    private val other = PrefsOptions("other_file")

    @Before
    fun attach() {
        SharedPreferencesPlugin().onAttachedToEngine(
            FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger, { _, _ -> true }, { it }))
    }

    /** Sends [args] from "Dart" on the async API's channel for [method]; returns the reply's result. */
    private fun call(method: String, vararg args: Any?): Any? {
        var reply: List<*>? = null
        val channel = "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesAsyncApi.$method.shared_preferences"
        messenger.dispatch(channel, DartMessenger.received(PrefsCodec.encodeMessage(args.toList()))) {
            reply = PrefsCodec.decodeMessage(it) as List<*>
        }
        // An error reply has more than one element, so this size check fails and names the method
        // and the reply.
        assertEquals("$method: $reply", 1, reply!!.size)
        return reply!![0]
    }

    @Test
    fun dartSetsReadsListsAndClearsValuesPerFile() {
        call("setString", "name", "Roya", main)
        call("setBool", "muted", true, main)
        // 5,000,000,000 is beyond Int range, so reading it back as the same Long shows that no
        // narrowing took place.
        call("setLong", "coins", 5_000_000_000L, main)
        call("setDouble", "volume", 0.75, main)
        call("setStringList", "rooms", listOf("a", "b"), main)
        call("setString", "name", "Other", other)
        assertEquals("Roya", call("getString", "name", main))
        assertEquals(true, call("getBool", "muted", main))
        assertEquals(5_000_000_000L, call("getLong", "coins", main))
        assertEquals(0.75, call("getDouble", "volume", main))
        assertEquals(listOf("a", "b"), call("getStringList", "rooms", main))
        val allowed = listOf("name", "coins", "volume", "rooms")
        // getAll and getKeys return only the allowed keys, so muted is left out even though it is
        // stored.
        assertEquals(mapOf("name" to "Roya", "coins" to 5_000_000_000L, "volume" to 0.75, "rooms" to listOf("a", "b")),
            call("getAll", allowed, main))
        assertEquals(allowed.toSet(), (call("getKeys", allowed, main) as List<*>).toSet())
        // Clearing main leaves the name stored in other_file untouched.
        call("clearSharedPreferences", null, main)
        assertEquals(null, call("getString", "name", main))
        assertEquals(null, call("getBool", "muted", main))
        assertEquals("Other", call("getString", "name", other))
    }

    @Test
    fun stringListsAreToldApartByTheirEncoding() {
        // A value carrying the prefix that the backend classifies as JSON_ENCODED, followed by a
        // JSON array.
        val json = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu![\"x\"]"
        call("setStringList", "platform", listOf("p"), main)
        call("setEncodedStringList", "json", json, main)
        call("setString", "plain", "text", main)
        // getStringListStatus reports the encoding and returns the raw string only for a
        // JSON-encoded list. A plain string comes back as UNEXPECTED_STRING, and a missing key as
        // null.
        assertEquals(ListLookupResult(null, ListEncoding.PLATFORM_ENCODED), call("getStringListStatus", "platform", main))
        assertEquals(ListLookupResult(json, ListEncoding.JSON_ENCODED), call("getStringListStatus", "json", main))
        assertEquals(ListLookupResult(null, ListEncoding.UNEXPECTED_STRING), call("getStringListStatus", "plain", main))
        assertEquals(null, call("getStringListStatus", "missing", main))
        // Only a platform-encoded list is decoded here; Dart decodes its own JSON from getAll.
        assertEquals(null, call("getStringList", "json", main))
        assertEquals(null, call("getStringList", "plain", main))
        // getAll returns the platform list decoded and the JSON list as its raw stored string.
        assertEquals(mapOf("platform" to listOf("p"), "json" to json), call("getAll", listOf("platform", "json"), main))
    }
}
