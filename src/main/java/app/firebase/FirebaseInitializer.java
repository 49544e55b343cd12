package app.firebase;

import android.content.Context;

/**
 * Implementations receive the Context to initialize with; nothing is returned.
 */
public interface FirebaseInitializer {
    void firebaseInitialize(Context context);
}
