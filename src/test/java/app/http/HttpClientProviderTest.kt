/*
 * Checks HttpClientProvider against a MockWebServer. newCall shares one client with 30 second
 * connect, read and write timeouts, and tags added to a call reach its request. Executing the call
 * records the response code and logs header and call-end lines under the two download logging
 * tags, which ShadowLog reads back.
 */
package app.http

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HttpClientProviderTest {
    @Test
    fun downloadClientTimesOutAfter30sAndLogsHeaders() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setResponseCode(206).addHeader("X-Part", "2"))
        val provider = HttpClientProvider()
        val call = provider.newCall(server.url("/game.zip").toString())
        val client = provider.client
        assertEquals(listOf(30_000, 30_000, 30_000), listOf(client.connectTimeoutMillis, client.readTimeoutMillis, client.writeTimeoutMillis))
        // A call for any other URL reuses the very same client instance.
        assertTrue(client === provider.newCall("http://other/").client)

        call.addTags(hashMapOf(String::class.java to "game"))
        call.execute()
        assertEquals(206, call.code())
        assertEquals("game", call.request.tag(String::class.java))
        val logs = ShadowLog.getLogs()
        assertTrue(logs.any { it.tag == "DownloadHttpLoggingInterceptor" && it.msg == "X-Part: 2" })
        assertTrue(logs.any { it.tag == "DownloadLoggingEventListener" && it.msg.startsWith("callEnd") })
        server.shutdown()
    }
}
