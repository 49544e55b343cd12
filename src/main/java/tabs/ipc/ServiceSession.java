/*
 * Pairs a remote service with the local callback stub and the service's component name, and opens
 * a new session by sending the stub together with a copy of the caller's extras.
 */
package tabs.ipc;

import aidl.NetworkRequester;
import aidl.ServiceRequester;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.RemoteException;

public final class ServiceSession {
    public final Object lock = new Object();
    public final ServiceRequester service;
    public final CallbackStub callbackStub;
    public final ComponentName componentName;

    public ServiceSession(ServiceRequester service, CallbackStub callbackStub, ComponentName componentName) {
        this.service = service;
        this.callbackStub = callbackStub;
        this.componentName = componentName;
    }

    public boolean newSession(Bundle bundle) throws RemoteException {
        // Copying means a null argument is sent as an empty Bundle, and keys the caller adds to
        // its own bundle afterwards do not reach the request.
        Bundle copy = copyBundle(bundle);
        try {
            return ((NetworkRequester) service).request(callbackStub, copy);
        } catch (SecurityException e) {
            throw new UnsupportedOperationException("This method isn't supported by the Custom Tabs implementation.", e);
        }
    }

    public Bundle copyBundle(Bundle bundle) {
        Bundle copy = new Bundle();
        if (bundle != null) {
            copy.putAll(bundle);
        }
        return copy;
    }
}
