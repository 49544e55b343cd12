/*
 * Keeps browser sign-in session data in one private preferences file per session id and can wipe
 * such a file; it holds no state beyond a shared instance.
 */
package app.auth.attest;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class BrowserSignInSessionStore {
    public static final BrowserSignInSessionStore instance = new BrowserSignInSessionStore();

    /**
     * Each session id gets its own preferences file, made in private mode.
     */
    public static SharedPreferences getSessionPreferences(Context context, String sessionId) {
        return context.getSharedPreferences("com.google.firebase.auth.internal.browserSignInSessionStore." + sessionId, Context.MODE_PRIVATE);
    }


    /**
     * Every key that getAll reports is removed through a single editor, and apply then saves the
     * change asynchronously.
     */
    public static void clearPreferences(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        Map all = prefs.getAll();
        for (Object keyObj : all.keySet()) {
            String key = (String) keyObj;
            editor.remove(key);
        }
        editor.apply();
    }
}
