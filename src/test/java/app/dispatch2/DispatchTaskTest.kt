/*
 * Checks that DispatchTask, run with kind 1 over a MessageWriter whose stream fails every write,
 * tells the MessageListener of the failure only when the writer's Owner is created with true. The
 * first run, with false, reports nothing. The second reports the IOException once, through
 * onSendingFailed.
 */
package app.dispatch2

import app.bridge.OptionsResult
import app.bridge.TaggedValue
import app.rtspresponse.PlayResult
import app.session.DescribeResult
import app.session.MessageListener
import java.io.IOException
import java.io.OutputStream
import org.junit.Assert.assertEquals
import org.junit.Test

class DispatchTaskTest {
    @Test
    fun aFailedRtspWriteReachesTheListenerWhileTheChannelIsOpen() {
        val failures = ArrayList<Exception>()
        val listener = object : MessageListener {
            override val client: Any? = null
            override fun onDescribeResponse(result: DescribeResult) {}
            override fun onOptionsResponse(result: OptionsResult) {}
            override fun onPauseResponse() {}
            override fun onPlayResponse(result: PlayResult) {}
            override fun onSetupResponse(result: TaggedValue) {}
            override fun onSendingFailed(message: ByteArray, e: Exception) { failures.add(e) }
        }
        // Every single-byte write throws, so any write the writer makes fails with "connection
        // reset".
        val broken = object : OutputStream() {
            override fun write(b: Int) = throw IOException("connection reset")
        }
        DispatchTask(1, MessageWriter(broken, MessageWriter.Owner(false, listener)), "OPTIONS".toByteArray()).run()
        DispatchTask(1, MessageWriter(broken, MessageWriter.Owner(true, listener)), "OPTIONS".toByteArray()).run()
        // Exactly one failure, from the second run.
        assertEquals(listOf("connection reset"), failures.map { it.message })
    }
}
