// Stand-in for the video_player plugin's ExoPlayer event listener under an invented name (one class for both
// kinds: 0 for VideoPlayerFactory's platform view, 1 for SurfaceVideoPlayer's texture, whose flag tells whether
// it has an event listener). The stand-in player sends no events, so there is nothing to forward.
package app.videoplayer

import androidx.fragment.app.uaac_2
import app.dispatch.VideoPlayerHost

class VideoPlayer(player: VideoPlayerHost, events: uaac_2, flag: Boolean, kind: Int)
