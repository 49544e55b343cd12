/*
 * Checks GameTokenCodec both ways: a GameTokenResult answered on a BasicMessageChannel comes back
 * equal, and hand-written message bytes decode to the expected result.
 */
package pigeon

import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.plugin.common.BasicMessageChannel
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Test

class GameTokenCodecTest {
    @Test
    fun tokenResultFromDartRoundTripsThroughTheChannel() {
        val messenger = DartMessenger()
        val channel = BasicMessageChannel<Any?>(messenger, "getGameToken", GameTokenCodec)
        messenger.answers["getGameToken"] = listOf(GameTokenResult("token", 7L, null))
        var reply: Any? = null
        // No looper is idled, so the test expects send to call the reply lambda before it returns.
        channel.send(listOf(0L)) { reply = it }
        assertEquals(listOf(GameTokenResult("token", 7L, null)), reply)
    }

    @Test
    fun smallIntCodeFromDartIsReadAsLong() {
        // Dart writes a code that fits 32 bits as an int (type 3): [128, [data, code, message]]
        val bytes = ByteArrayOutputStream().apply {
            write(byteArrayOf(128.toByte(), 12, 3, 0, 3, 5, 0, 0, 0, 0))
        }.toByteArray()
        // flip sets the limit to the bytes written and moves the position back to zero, so
        // decodeMessage reads from the first byte.
        val buffer = ByteBuffer.allocateDirect(bytes.size).put(bytes).flip()
        assertEquals(GameTokenResult(null, 5L, null), GameTokenCodec.decodeMessage(buffer))
    }
}
