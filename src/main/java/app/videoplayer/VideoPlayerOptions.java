/*
 * Immutable holder for a context, a u544_2 messenger and a texture id, passed into
 * VideoPlayerFactory.
 */
package app.videoplayer;

import android.content.Context;

import io.flutter.plugins.videoplayer.u544_2;

public final class VideoPlayerOptions {
    public final int textureId;
    public final Context context;
    public final u544_2 binaryMessenger;

    /**
     * The parameter order differs from the field order: textureId comes last here.
     */
    public VideoPlayerOptions(Context context, u544_2 binaryMessenger, int textureId) {
        this.textureId = textureId;
        this.context = context;
        this.binaryMessenger = binaryMessenger;
    }
}
