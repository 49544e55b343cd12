package app.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementations receive the Context to initialize with; nothing is returned.
 */
public interface FirebaseInitializer {
    // The instance name given for each app name (DispatchTask kind 10).
    Map<String, String> instanceNames = new HashMap<>();

    void firebaseInitialize(Context context);

    Context getContext();
}
