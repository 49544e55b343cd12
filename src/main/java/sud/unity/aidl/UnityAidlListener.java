/*
 * Callback contract the service uses to report readiness and to pass custom commands and events
 * back to a registered client; UnityAidlListenerProxy sends each one as a binder transaction.
 */
package sud.unity.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface UnityAidlListener extends IInterface {
    public abstract void onAppCustomCommandEventCallback(long ctxId, String state, String dataJson)
            throws RemoteException;

    public abstract void onGameCustomCommand(long ctxId, String msgType, String msgId, String msgContent, String playerId)
            throws RemoteException;

    public abstract void onReady()
            throws RemoteException;
}
