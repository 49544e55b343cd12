/*
 * Holds a map of sessions and the NetworkRequester it is built with; the Context argument is not
 * stored.
 */
package app.session2;

import android.content.Context;

import java.util.HashMap;

import networking.NetworkRequester;

public final class SessionHolder {

    public final HashMap sessions = new HashMap();
    public final NetworkRequester config;

    public SessionHolder(Context context, NetworkRequester config) {
        this.config = config;
    }
}
