package sud.flutter.plugin;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import tech.renlefen.mgp.core.ISudFSTAPP;
import tech.renlefen.mgp.core.ISudListenerInitSDK;
import tech.renlefen.mgp.core.SudMGP;

/**
 * The SDK init listener: once the SDK is ready, loads the game for the room that is still current
 * and keeps the loaded game and its view.
 */
public final class SdkInitListener implements ISudListenerInitSDK {
    public final GameViewBase owner;
    public final FragmentActivity activity;
    public final String token;
    /**
     * The game id at the time of the request, compared with the owner's current id on success.
     */
    public final long gameId;

    public SdkInitListener(GameViewBase owner, FragmentActivity activity, String token, long gameId) {
        this.owner = owner;
        this.activity = activity;
        this.token = token;
        this.gameId = gameId;
    }

    @Override
    public void onSuccess() {
        // A game released or replaced while the SDK was starting is not loaded.
        if (activity.isDestroyed() || gameId != owner.gameId) {
            return;
        }
        // owner must be a GameConfig, because the language is read through that cast.
        ISudFSTAPP app = SudMGP.loadMG(activity, GameConfig.uniqueId, owner.roomId, token, gameId,
                ((GameConfig) owner).language, owner.callbacks);
        // The app, its view and the plugin's static view are set together, so all three refer to
        // the same loaded game.
        owner.sdkHolder.sudFstApp = app;
        owner.gameView = app.getGameView();
        SudGamePlugin.gameView = owner.gameView;
    }

    @Override
    public void onFailure(int retCode, String retMsg) {
        // Only logged: nothing is loaded, and the owner's fields stay as they were.
        Log.e("SUD initSDK", "initSDK failed: " + retCode + " " + retMsg);
    }
}
