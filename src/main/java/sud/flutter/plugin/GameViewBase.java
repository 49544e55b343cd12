/*
 * Base state for the game session: the SDK holder, session state, current game and room ids, and
 * the auto-init flag. SudGamePlugin calls releaseGame, stores roomId and gameId, then calls
 * initSdk. initSdk starts SDK initialization with an SdkInitListener that carries the activity,
 * token and id. releaseGame destroys the loaded game and resets every field, so a later initSdk
 * starts fresh.
 */
package sud.flutter.plugin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.session.SessionManager;
import app.session.SessionMarker;
import app.session.SessionState;
import app.session.SudSessionHolder;

import tech.renlefen.mgp.core.SudMGP;

import buffer.EventBuffer;
import player.SudGameListener;

public abstract class GameViewBase implements SessionMarker
{

    public final SudSessionHolder sdkHolder = new SudSessionHolder();
    public final SessionManager stateHolder = new SessionManager();
    public View gameView;
    public boolean autoInit = true;
    public long gameId;
    public String roomId;
    public final EventBuffer eventBuffer = new EventBuffer();
    public SudGameListener callbacks;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void initSdk(FragmentActivity activity, long gameId)
    {
        // A destroyed activity or a non-positive id returns without starting anything.
        if (activity.isDestroyed() || gameId <= 0L)
            return;
        String appId = GameConfig.appId;
        String token = SudGamePlugin.token;
        // Initialization runs only when auto-init is on and the requested id matches the stored
        // one, so callers must set gameId first. With gameId 5 stored, initSdk(activity, 5)
        // starts; after a release (gameId 0) it does nothing.
        if (autoInit && gameId == this.gameId)
        {
            String appKey = GameConfig.appKey;
            Log.e("SUD initSDK", "initSDK begin");
            SudMGP.initSDK(activity, appId, appKey, GameConfig.isTest, new SdkInitListener(this, activity, token, gameId));
        }
    }

    public final void releaseGame()
    {
        // A zero gameId means nothing is loaded, so a second release in a row is a no-op.
        if (gameId <= 0L)
            return;
        SudSessionHolder mgpHolder = sdkHolder;
        if (mgpHolder.sudFstApp != null)
        {
            mgpHolder.sudFstApp.destroyMG();
            // Nulling after destroyMG keeps a later release or "endgame" from reaching the
            // destroyed app.
            mgpHolder.sudFstApp = null;
        }
        SessionState sessionState = stateHolder.state;
        sessionState.name = null;
        sessionState.openSessions.clear();
        sessionState.closedSessions.clear();
        sessionState.properties.clear();
        stateHolder.current = null;
        // Resetting to 0 makes the next "initgame" see a changed id and reload even for the same
        // game.
        gameId = 0L;
        gameView = null;
        ((GameConfig) this).gameStateLiveData.setValue(null);
    }
}
