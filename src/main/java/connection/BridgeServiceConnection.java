package connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import app.dispatch4.DispatchRunnable;
import app.dorvebex.DorveBexManager;
import app.rominfo.Log2;
import sud.unity.aidl.UnityAidlInterface;
import sud.unity.aidl.UnityAidlProxy;

/**
 * The manager's connection to the Unity service (kind 2): keeps the service's interface, registers
 * the manager's listener with it and asks for the player; a lost service is dropped with its player
 * and bound again a second later (DispatchRunnable kind 12).
 */
public final class BridgeServiceConnection implements ServiceConnection {
    public final DorveBexManager manager;
    public final int kind;

    public BridgeServiceConnection(DorveBexManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A binder in the same process returns its own interface object. A remote one is wrapped
        // in a proxy over the binder.
        IInterface local = binder.queryLocalInterface("tech.renlefen.mgp.engine.hub.real.unitymp.service.IUnityAidlInterface");
        if (local instanceof UnityAidlInterface) {
            manager.unityService = (UnityAidlInterface) local;
        } else {
            UnityAidlProxy proxy = new UnityAidlProxy();
            proxy.remote = binder;
            manager.unityService = proxy;
        }
        // A failed addListener is only logged. The foreground state is still reported and the
        // player is still requested.
        try {
            manager.unityService.addListener(manager.unityListenerStub);
        } catch (RemoteException e) {
            Log2.log("SudUnityMPBridgeMgr", "addListener error:" + Log2.getStackTrace(e));
        }
        manager.reportForegroundState();
        manager.createUnityPlayer();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The interface is cleared at once, so anything calling it before the retry finds no
        // service rather than a dead binder.
        manager.unityService = null;
        manager.isUnityPlayerReady = false;
        // The retry runs on the main looper one second later, whatever thread this callback came
        // on.
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(this, 12), 1000L);
    }
}
