// Stand-ins for media3's RTSP client internals (DispatchTask kinds 0 and 1, which nothing here
// builds): the client with its pending requests and sender, message headers, the message parsers.
package app.dispatch2

import android.net.Uri
import app.collect.ImmutableSeq
import app.messaging2.PluginHandler
import app.session.MessageListener
import java.io.OutputStream
import java.util.regex.Pattern

class AuthInfo(@JvmField val mechanism: Int)

class PendingRequest(@JvmField val method: Int, @JvmField val headers: MessageHeaders)

class StreamClient {
    interface SessionListener {
        fun onRequestFailed(message: String, cause: Throwable?)
    }

    interface Sender {
        fun retryLastRequest()
        fun sendOptionsRequest(uri: Uri?, sessionId: String?)
    }

    interface Channel {
        fun send(lines: List<String>)
    }

    class MessageSender(@JvmField val client: StreamClient) {
        @JvmField var cSeq = 0
    }

    @JvmField var uri: Uri? = null
    @JvmField var authRequested = false
    @JvmField var authInfo = AuthInfo(0)
    @JvmField var state = 0
    @JvmField var authUserInfo: String? = null
    @JvmField var sessionId: String? = null
    @JvmField var userAgent = ""
    @JvmField val pending = HashMap<Int, PendingRequest>()
    lateinit var sessionListener: SessionListener
    lateinit var senderImpl: Sender
    lateinit var sender: MessageSender
    lateinit var channel: Channel

    companion object {
        @JvmStatic fun pendingRequests(client: StreamClient): HashMap<Int, PendingRequest> = client.pending
        @JvmStatic fun messageSender(client: StreamClient): Sender = client.senderImpl
        @JvmStatic fun reportError(client: StreamClient, error: Exception) = client.sessionListener.onRequestFailed(error.toString(), error)
        @JvmStatic fun currentUri(client: StreamClient): Uri? = client.uri
    }
}

class MessageWriter(@JvmField val output: OutputStream, @JvmField val owner: Owner) {
    class Owner(@JvmField val closed: Boolean, @JvmField val listener: MessageListener)
}

object RtspMessages {
    @JvmField val REQUEST_LINE: Pattern = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0")
    @JvmField val STATUS_LINE: Pattern = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)")
    const val LINE_SEPARATOR = "\r\n"
    private val METHODS = listOf("", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY",
        "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN")

    @JvmStatic fun methodName(method: Int): String = METHODS[method]
    @JvmStatic fun parseMethod(name: String): Int = METHODS.indexOf(name).also { require(it > 0) }
    /**
     * Only the mechanism is read: any header not starting with Digest counts as Basic and none is
     * refused, while media3 also parses realm, nonce and opaque and throws ParserException on a
     * malformed header.
     */
    @JvmStatic fun parseAuthChallenge(header: String) = AuthInfo(if (header.startsWith("Digest")) 2 else 1)
    @JvmStatic fun parsePublicMethods(header: String?): List<Int> = header?.split(",")?.map { parseMethod(it.trim()) } ?: emptyList()
    /**
     * Keeps only the id before the first semicolon, dropping the timeout media3 also parses, and
     * never throws on a malformed header.
     */
    @JvmStatic fun parseSession(header: String): String = header.substringBefore(';')
    @JvmStatic fun userInfo(uri: Uri): String? = uri.userInfo
    @JvmStatic fun stripUserInfo(uri: Uri): Uri = uri.buildUpon().encodedAuthority(uri.host + if (uri.port > 0) ":" + uri.port else "").build()
}

object SdpParser {
    @JvmStatic fun parse(sdp: String): String = sdp
}

class SessionTiming(val range: String) {
    companion object {
        @JvmField val DEFAULT = SessionTiming("npt=0-")
        @JvmStatic fun parse(header: String) = SessionTiming(header)
    }
}

object TrackTimingParser {
    @JvmStatic fun parse(uri: Uri?, header: String): ImmutableSeq<String> = ImmutableSeq(header.split(","))
}
