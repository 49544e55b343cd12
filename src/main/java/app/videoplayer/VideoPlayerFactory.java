package app.videoplayer;

import androidx.fragment.app.uaac_2;

import io.flutter.plugins.videoplayer.u1e5b_2;

import app.dispatch.VideoPlayerHost;

import app.logging.AppLogger;

import app.network.NetworkRequester;

public final class VideoPlayerFactory extends u1e5b_2 {
    /**
     * Forwards all four dependencies unchanged to the superclass.
     */
    public VideoPlayerFactory(uaac_2 activity, AppLogger appLogger, NetworkRequester networkRequester, VideoPlayerOptions videoPlayerOptions) {
        super(activity, appLogger, networkRequester, videoPlayerOptions);
    }

    /**
     * Each call builds a new VideoPlayer for the host, passing the inherited ᚻ with false and 0.
     */
    @Override
    public final VideoPlayer 㨲(VideoPlayerHost videoPlayerHost) {
        return new VideoPlayer(videoPlayerHost, ᚻ, false, 0);
    }
}
