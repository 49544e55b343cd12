package gamecommand;

import android.os.RemoteException;

import app.dorvebex.DorveBexManager;
import app.dorvebex.UnityAidlListenerStub;
import app.rominfo.Log2;
import app.util2.ReflectUtil;
import events.GameEventHolder;
import tech.renlefen.mgp.core.ISudFSMStateHandle;

/**
 * A custom command from the game (kind 1): cmd, player, key and state go through the game
 * session's handlers, and their reply goes back to the game under the command's ctx id.
 */
public final class GameCommandRunnable implements Runnable {
    public final UnityAidlListenerStub stub;
    public final long ctxId;
    public final String cmd;
    public final String key;
    public final String state;
    public final String playerId;
    public final int kind;

    public GameCommandRunnable(UnityAidlListenerStub stub, long ctxId, String cmd, String key, String state, String playerId, int kind) {
        this.stub = stub;
        this.ctxId = ctxId;
        this.cmd = cmd;
        this.key = key;
        this.state = state;
        this.playerId = playerId;
        this.kind = kind;
    }

    @Override
    public void run() {
        DorveBexManager manager = stub.outerManager;
        // The flag is set before any reply, including the no-session error, so it is in place even
        // when the answer comes back at once.
        manager.pendingCallbackFlags.put(ctxId, true);
        GameEventHolder holder = manager.gameEventHolder;
        // Without a session the game still gets a failure reply under this ctx id, so it is not
        // left waiting.
        if (holder == null) {
            reply(false, ReflectUtil.buildErrorJson("no game session"));
            return;
        }
        // Only success and failure reply. A handler that calls neither leaves this command
        // unanswered.
        holder.session.dispatchStateChange(cmd, playerId, key, state, new ISudFSMStateHandle() {
            @Override
            public void success(String s) {
                reply(true, s);
            }

            @Override
            public void failure(String s) {
                reply(false, s);
            }
        });
    }

    private void reply(boolean success, String dataJson) {
        try {
            stub.outerManager.sendGameCustomCommandCallback(ctxId, success, key, dataJson);
        } catch (RemoteException e) {
            Log2.log("SudUnityMPBridgeMgr", "sendGameCustomCommandCallback error:" + Log2.getStackTrace(e));
        }
    }
}
