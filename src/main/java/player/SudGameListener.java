package player;

import android.util.Log;
import android.view.View;

import java.util.HashMap;

import sud.flutter.plugin.SudGamePlugin;
import sud.flutter.plugin.ViewSizeListener;
import tech.renlefen.mgp.core.ISudFSMMG;
import tech.renlefen.mgp.core.ISudFSMStateHandle;

/**
 * The app's side of the game (the SDK's ISudFSMMG): answers the game's requests through their
 * handles and hands game and player states to the plugin's state LiveData.
 */
public final class SudGameListener implements ISudFSMMG {
    /**
     * The reply to every state callback: ret_code 0 with the message success.
     */
    private static final String SUCCESS = "{\"ret_code\":0, \"ret_msg\":\"success\"}";
    public final SudGamePlugin plugin;

    public SudGameListener(SudGamePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onGameLog(String str) {
        Log.d("SudGame", "onGameLog " + str);
    }

    /** Answered with the view's size once it is laid out in Flutter's platform view. */
    @Override
    public void onGetGameViewInfo(ISudFSMStateHandle handle, String dataJson) {
        View view = plugin.game.gameView;
        // The handle goes to the layout listener; this method does not answer it itself.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewSizeListener(plugin.game, view, handle));
        // Requests a layout pass so the listener fires even when the view has already been laid
        // out.
        view.requestLayout();
    }

    /** The game runs with its default configuration. */
    @Override
    public void onGetGameCfg(ISudFSMStateHandle handle, String dataJson) {
        handle.success("{}");
    }

    @Override
    public void onGameStateChange(ISudFSMStateHandle handle, String state, String dataJson) {
        // Game-level changes carry a null userId, which tells them apart from player changes.
        publish(null, state, dataJson);
        handle.success(SUCCESS);
    }

    @Override
    public void onPlayerStateChange(ISudFSMStateHandle handle, String userId, String state, String dataJson) {
        publish(userId, state, dataJson);
        handle.success(SUCCESS);
    }

    @Override
    public void onExpireCode(ISudFSMStateHandle handle, String dataJson) {
        handle.success(SUCCESS);
    }

    @Override
    public void onGameStarted() {
        Log.d("SudGame", "onGameStarted");
    }

    private void publish(String userId, String state, String dataJson) {
        // The keys userId, state and dataJson are exactly what the observer passes on as the call
        // arguments.
        HashMap<String, Object> change = new HashMap<>();
        change.put("userId", userId);
        change.put("state", state);
        change.put("dataJson", dataJson);
        // LiveData.setValue must run on the main thread, so these callbacks have to arrive there.
        plugin.game.gameStateLiveData.setValue(change);
    }
}
