// Stand-in for media3's RTSP PLAY response under an invented name.
package app.rtspresponse

class PlayResult(val range: Any?, val trackTimings: List<*>)
