/*
 * Plays video into a surface taken from a Flutter texture-registry surface producer. The
 * constructor lets VideoPlayer set up its player, registers this object as the producer's callback
 * and then points the player at the producer's surface. dispose runs the base cleanup before
 * releasing the producer and clearing the callback.
 */
package app.player.texture;

import io.flutter.plugins.videoplayer.ExoPlayerEventListener;
import io.flutter.plugins.videoplayer.VideoPlayer;
import io.flutter.plugins.videoplayer.VideoPlayerCallbacks;
import io.flutter.plugins.videoplayer.u1105_2;
import io.flutter.view.TextureRegistry;

import app.dispatch.SurfaceTarget;
import app.dispatch.VideoPlayerHost;

import app.network.NetworkRequester;

import app.logging.AppLogger;

import app.videoplayer.VideoPlayerOptions;

public final class SurfaceVideoPlayer extends VideoPlayer implements TextureRegistry.SurfaceProducer.Callback {
  /**
   * Not assigned in this class; whether it is null alone decides the flag passed when the listener
   * is created.
   */
  public u1105_2 eventListener;
  public final TextureRegistry.SurfaceProducer surfaceProducer;

  public SurfaceVideoPlayer(
      VideoPlayerCallbacks events,
      TextureRegistry.SurfaceProducer surfaceProducer,
      AppLogger appLogger,
      NetworkRequester networkRequester,
      VideoPlayerOptions playerOptions) {
    super(events, appLogger, networkRequester, playerOptions);
    this.surfaceProducer = surfaceProducer;
    // exoPlayer is inherited, so it is read only after super() has run.
    surfaceProducer.setCallback(this);
    ((SurfaceTarget) this.exoPlayer).setSurface(surfaceProducer.getSurface());
  }

  // Releases the surface producer after the base cleanup.
  @Override
  public final void dispose() {
    super.dispose();
    surfaceProducer.release();
    surfaceProducer.setCallback(null);
  }

  // Creates the listener for the given player; the flag tells whether a listener is set.
  @Override
  public final ExoPlayerEventListener createExoPlayerEventListener(VideoPlayerHost player) {
    return new ExoPlayerEventListener(player, videoPlayerEvents, eventListener != null, 1);
  }
}
