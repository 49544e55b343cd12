// Stand-in for the video_player plugin's player options under an invented name (what
// io/flutter/plugins/videoplayer/VideoPlayer is given third).
package app.network

interface NetworkRequester
