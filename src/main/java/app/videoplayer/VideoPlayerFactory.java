/*
 * VideoPlayer subclass that hands its constructor arguments straight up and adds only its own
 * ExoPlayer event listener creation.
 */
package app.videoplayer;

import io.flutter.plugins.videoplayer.ExoPlayerEventListener;
import io.flutter.plugins.videoplayer.VideoPlayer;
import io.flutter.plugins.videoplayer.VideoPlayerCallbacks;

import app.dispatch.VideoPlayerHost;

import app.logging.AppLogger;

import app.network.NetworkRequester;

public final class VideoPlayerFactory extends VideoPlayer {
    /**
     * All four arguments, including the options that carry the context, messenger and texture id,
     * go unchanged to VideoPlayer.
     */
    public VideoPlayerFactory(VideoPlayerCallbacks events, AppLogger appLogger, NetworkRequester networkRequester, VideoPlayerOptions videoPlayerOptions) {
        super(events, appLogger, networkRequester, videoPlayerOptions);
    }

    /**
     * Each call builds a new ExoPlayerEventListener for the host, passing the inherited videoPlayerEvents with false
     * and 0.
     */
    @Override
    public final ExoPlayerEventListener createExoPlayerEventListener(VideoPlayerHost videoPlayerHost) {
        return new ExoPlayerEventListener(videoPlayerHost, videoPlayerEvents, false, 0);
    }
}
