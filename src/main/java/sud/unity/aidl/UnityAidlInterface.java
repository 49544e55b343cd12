/*
 * Declares the binder contract used to drive the player service: lifecycle calls (start, resume,
 * pause, destroyMG), surface, focus and mute changes, forwarded input events, string messages, and
 * listener registration. UnityAidlProxy implements it by sending transactions and UnityAidlStub by
 * receiving them, so both must keep the same code and argument order per method.
 */
package sud.unity.aidl;

import android.os.IInterface;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

public interface UnityAidlInterface extends IInterface {
    public abstract void addListener(UnityAidlListener listener)
            throws RemoteException;

    public abstract void destroyMG()
            throws RemoteException;

    /**
     * Returns the handled flag the service computed; it travels back as an int.
     */
    public abstract boolean injectKeyEvent(KeyEvent event)
            throws RemoteException;

    public abstract boolean injectMotionEvent(MotionEvent event)
            throws RemoteException;

    public abstract boolean isReady()
            throws RemoteException;

    public abstract void pause()
            throws RemoteException;

    public abstract void removeListener(UnityAidlListener listener)
            throws RemoteException;

    public abstract void resume()
            throws RemoteException;

    public abstract void sendCustomCommand(String objectName, String methodName, String message)
            throws RemoteException;

    public abstract void sendMessage(String message)
            throws RemoteException;

    public abstract void setFocus(boolean focused)
            throws RemoteException;

    public abstract void setMuted(boolean muted)
            throws RemoteException;

    public abstract void setSurface(Surface surface)
            throws RemoteException;

    public abstract void start()
            throws RemoteException;
}
