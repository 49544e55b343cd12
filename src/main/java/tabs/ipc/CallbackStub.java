/*
 * Receives tab session callback transactions from another process over Binder and replays them on
 * the main thread. onTransact checks the interface token, then reads each code's arguments from
 * the parcel in a fixed order. When a callback is set, it wraps those arguments in a task and
 * posts it to a main-looper handler. Only code 7 calls the callback directly, because its result
 * must be written into the reply before the transaction returns.
 */
package tabs.ipc;

import aidl.ServiceInterface;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class CallbackStub extends Binder implements ServiceInterface {
    /**
     * May be null; when it is, every case still reads its arguments and returns true, but no task
     * is posted.
     */
    public final TabsCallback callback;
    /**
     * Bound to the main looper, so posted tasks run on the main thread whichever binder thread
     * received the call.
     */
    public final Handler handler;

    public CallbackStub(TabsCallback callback) {
        this.callback = callback;
        // Registering the descriptor lets queryLocalInterface return this object to callers in the
        // same process instead of a proxy.
        attachInterface(this, ServiceInterface.DESCRIPTOR);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = ServiceInterface.DESCRIPTOR;
        // Only user-defined transaction codes carry the interface token
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(descriptor);
        }
        // Interface query transaction: answer with the descriptor
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString(descriptor);
            return true;
        }

        // Arguments are read in the order the sender wrote them, and reading one out of order
        // would misalign every later read.
        switch (code) {
            case 2: {
                int navigationEvent = data.readInt();
                Bundle bundle = (Bundle) app.core.SessionStore.readParcelable(data, Bundle.CREATOR);
                if (callback != null) {
                    // UiTask gets the navigation event number and its bundle, and the task is
                    // queued instead of run on the binder thread.
                    handler.post(new UiTask(navigationEvent, bundle, this));
                }
                return true;
            }
            case 3: {
                String callbackName = data.readString();
                Bundle bundle = (Bundle) app.core.SessionStore.readParcelable(data, Bundle.CREATOR);
                if (callback != null) {
                    // The trailing 0 here and the 1 in code 5 tell NamedTask which of the two
                    // events sharing this task type to deliver.
                    handler.post(new NamedTask(this, callbackName, bundle, 0));
                }
                return true;
            }
            case 4: {
                Bundle bundle = (Bundle) app.core.SessionStore.readParcelable(data, Bundle.CREATOR);
                if (callback != null) {
                    // The first argument of SessionEventTask selects the event: 1 here, 2 for code
                    // 9, 3 for code 11 and 0 for code 12.
                    handler.post(new SessionEventTask(1, bundle, this));
                }
                // Codes 4 and 5 write a no-exception header into the reply, while the other
                // posting cases leave the reply empty.
                reply.writeNoException();
                return true;
            }
            case 5: {
                String message = data.readString();
                Bundle bundle = (Bundle) app.core.SessionStore.readParcelable(data, Bundle.CREATOR);
                if (callback != null) {
                    handler.post(new NamedTask(this, message, bundle, 1));
                }
                reply.writeNoException();
                return true;
            }
            case 6: {
                int relation = data.readInt();
                Uri uri = (Uri) app.core.SessionStore.readParcelable(data, Uri.CREATOR);
                // The boolean travels as an int, so any nonzero value, for example 1 or -1, reads
                // as true and only 0 reads as false.
                boolean verified = data.readInt() != 0;
                Bundle bundle = (Bundle) app.core.SessionStore.readParcelable(data, Bundle.CREATOR);
                if (callback != null) {
                    handler.post(new RelationshipRunnable(this, relation, uri, verified, bundle));
                }
                return true;
            }
            case 7: {
                String callbackName = data.readString();
                Bundle bundle = (Bundle) app.core.SessionStore.readParcelable(data, Bundle.CREATOR);
                // Runs synchronously on the binder thread rather than through the handler, because
                // the caller waits for the returned Bundle.
                Bundle res = (callback == null) ? null : callback.extraCallbackWithResult(callbackName, bundle);
                reply.writeNoException();
                // The reply holds a 1 marker followed by the bundle, or a lone 0 when the callback
                // is absent or returns null.
                if (res != null) {
                    reply.writeInt(1);
                    res.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 8: {
                // Height is read before width, so the sender must write them in that order.
                int height = data.readInt();
                int width = data.readInt();
                Bundle bundle = (Bundle) app.core.SessionStore.readParcelable(data, Bundle.CREATOR);
                if (callback != null) {
                    handler.post(new ActivityResizedTask(this, height, width, bundle));
                }
                return true;
            }
            case 9: {
                Bundle bundle = (Bundle) app.core.SessionStore.readParcelable(data, Bundle.CREATOR);
                if (callback != null) {
                    handler.post(new SessionEventTask(2, bundle, this));
                }
                return true;
            }
            case 10: {
                // The four edges are followed by a state int and then the bundle, and all six must
                // arrive in exactly this order.
                int left = data.readInt();
                int top = data.readInt();
                int right = data.readInt();
                int bottom = data.readInt();
                int state = data.readInt();
                Bundle bundle = (Bundle) app.core.SessionStore.readParcelable(data, Bundle.CREATOR);
                if (callback != null) {
                    handler.post(new ActivityLayoutTask(this, left, top, right, bottom, state, bundle));
                }
                return true;
            }
            case 11: {
                Bundle bundle = (Bundle) app.core.SessionStore.readParcelable(data, Bundle.CREATOR);
                if (callback != null) {
                    handler.post(new SessionEventTask(3, bundle, this));
                }
                return true;
            }
            case 12: {
                Bundle bundle = (Bundle) app.core.SessionStore.readParcelable(data, Bundle.CREATOR);
                if (callback != null) {
                    handler.post(new SessionEventTask(0, bundle, this));
                }
                return true;
            }
            default:
                // Unrecognised codes go to Binder's default handling, which answers system codes
                // such as ping and dump.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
