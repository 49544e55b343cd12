/*
 * Serves as the Flutter platform view that hands back whatever view is currently stored in the
 * static SudGamePlugin.gameView; dispose does nothing.
 */
package sud.flutter.plugin;

import android.util.Log;
import android.view.View;

import io.flutter.plugin.platform.PlatformView;

public final class GamePlatformView implements PlatformView
{

    @Override
    public View getView()
    {
        Log.e("DEBUG", "GetView" + hashCode());
        return SudGamePlugin.gameView;
    }

    @Override
    public void dispose()
    {

    }
}
