/*
 * Builds the platform views that Flutter requests for the view type which SudGamePlugin registers.
 * Each request gets a fresh GamePlatformView.
 */
package sud.flutter.plugin;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

import io.flutter.plugin.common.StandardMessageCodec;

public final class GamePlatformViewFactory extends PlatformViewFactory
{

    public GamePlatformViewFactory(StandardMessageCodec createArgsCodec)
    {
        // The codec decodes the creation arguments that the Dart side sends with each view
        // request.
        super(createArgsCodec);
    }

    @NonNull
    @Override
    public final PlatformView create(Context context, int viewId, Object args)
    {
        final Map<String, Object> creationParams = (Map<String, Object>) args;
        // Every viewId gets its own wrapper, but all wrappers return the same static view.
        GamePlatformView gamePlatformView = new GamePlatformView();
        Log.e("DEBUG", "NATive GamePlatformView");
        return gamePlatformView;
    }
}
