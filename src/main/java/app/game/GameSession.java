/*
 * Holds one game session: identity values, a weak reference to the ISudFSMMG listener, a
 * key-to-handler map, and maps caching the latest game and per-player state strings.
 * dispatchStateChange is the entry point. It accepts only the game and player commands, sends keys
 * with a registered GameCommandHandler to that handler, and stores and forwards all other keys
 * through notifyStateChange. addTraceEvent records GameEvent traces on the host's loading state.
 */
package app.game;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tech.renlefen.mgp.core.ISudFSMMG;
import tech.renlefen.mgp.core.ISudFSMStateHandle;

import app.bridge.AlertDialogConfig;

import app.util2.ReflectUtil;

import app.command.GameCommandHandler;

import app.sdk.GameSdkImpl;

import app.loading.LoadingState;

import app.trace.GameEvent;

public final class GameSession {
    public static final String TAG = "SudMGP ".concat(GameSession.class.getSimpleName());

    public final Context context;
    public AlertDialogConfig gameHost;
    /**
     * notifyStateChange and the handlers call get() on this without a null check, so it must be
     * set before they run; the listener it returns is checked for null.
     */
    public WeakReference fsmmgRef;
    /**
     * Maps a state key to its GameCommandHandler; keys not present fall through to
     * notifyStateChange.
     */
    public final HashMap handlers;
    public String userId;
    public String roomId;
    public String code;
    public long mgId;
    public String dynamicConfig;
    public String appAuth;
    public final HashMap gameStates;
    /**
     * Maps playerId to a map of key to state string; a player's inner map is created on its first
     * write.
     */
    public final HashMap playerStates;
    public final HashMap gameContainer;

    public GameSession(Context context) {
        this.handlers = new HashMap();
        this.userId = "";
        this.roomId = "";
        this.code = "";
        this.mgId = 0L;
        this.dynamicConfig = "{}";
        this.appAuth = "{}";
        this.gameStates = new HashMap();
        this.playerStates = new HashMap();
        this.gameContainer = new HashMap();
        this.context = context;
    }

    public static void addTraceEvent(GameSession session, GameEvent event) {
        AlertDialogConfig host = session.gameHost;
        // Without a host, nothing is recorded.
        if (host != null) {
            LoadingState loadingState = ((GameSdkImpl) host.impl).loadingState;
            // each event is recorded only once
            if (!loadingState.traceEvents.contains(event)) {
                loadingState.traceEvents.add(event);
            }
        }
    }

    public final void notifyStateChange(String cmd, String playerId, String key, String state, ISudFSMStateHandle handle) {
        // Any cmd other than "game" is stored as player state. A later value for the same key
        // replaces the earlier one before the listener is told.
        if (cmd.equals("game")) {
            gameStates.put(key, state);
            ISudFSMMG fsmmg = (ISudFSMMG) fsmmgRef.get();
            if (fsmmg != null) {
                fsmmg.onGameStateChange(handle, key, state);
            }
        } else {
            Map states = (Map) playerStates.get(playerId);
            if (states == null) {
                states = new HashMap();
                playerStates.put(playerId, states);
            }
            states.put(key, state);
            ISudFSMMG fsmmg = (ISudFSMMG) fsmmgRef.get();
            if (fsmmg != null) {
                fsmmg.onPlayerStateChange(handle, playerId, key, state);
            }
        }
    }

    public final void dispatchStateChange(String cmd, String playerId, String key, String state, ISudFSMStateHandle handle) {
        // Other commands get a success reply that carries an error JSON, built from a fixed
        // message and re-serialised through JSONObject.
        if (!cmd.equals("game") && !cmd.equals("player")) {
            try {
                handle.success(new JSONObject(ReflectUtil.buildErrorJson("cmd not equals game or player")).toString());
                return;
            } catch (JSONException e) {
                return;
            }
        }
        GameCommandHandler h = (GameCommandHandler) handlers.get(key);
        if (h != null) {
            h.handleRequest(cmd, playerId, key, state, handle);
        } else {
            notifyStateChange(cmd, playerId, key, state, handle);
        }
    }

    /**
     * Returns {} when the player or the key has no stored state, so callers always get a JSON
     * object string.
     */
    public final String getPlayerState(String playerId, String key) {
        Map states = (Map) playerStates.get(playerId);
        if (states == null) {
            return "{}";
        }
        String s = (String) states.get(key);
        return s == null ? "{}" : s;
    }
}
