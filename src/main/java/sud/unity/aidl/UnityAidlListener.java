package sud.unity.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callbacks the engine side invokes; UnityAidlListenerProxy maps onReady, onGameCustomCommand and
 * onAppCustomCommandEventCallback to codes 1, 2 and 3.
 */
public interface UnityAidlListener extends IInterface {
    public abstract void onAppCustomCommandEventCallback(long id, String command, String data)
            throws RemoteException;

    public abstract void onGameCustomCommand(long id, String first, String second, String third, String fourth)
            throws RemoteException;

    public abstract void onReady()
            throws RemoteException;
}
