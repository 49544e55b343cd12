// Stand-ins for media3's RTSP session listener and DESCRIBE result, and a data-entry handler, under
// invented names.
package app.session

import app.bridge.OptionsResult
import app.bridge.TaggedValue
import app.model.DataEntry
import app.rtspresponse.PlayResult

class DescribeResult(val headers: Any?, val sdp: Any?, val status: Int, val flag: Boolean)

interface MessageListener {
    val client: Any?
    fun onDescribeResponse(result: DescribeResult)
    fun onOptionsResponse(result: OptionsResult)
    fun onPauseResponse()
    fun onPlayResponse(result: PlayResult)
    fun onSetupResponse(result: TaggedValue)
    fun onSendingFailed(message: ByteArray, e: Exception)
}

interface EntryHandler {
    fun handle(entry: DataEntry, kind: Int)
}
