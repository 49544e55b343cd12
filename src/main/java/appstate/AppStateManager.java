/*
 * Sets the app's display state to RESUME whenever any activity resumes and to PAUSE whenever one
 * pauses, then tells every listener. The other lifecycle callbacks do nothing. Switching between
 * activities pauses one and then resumes the next, so listeners can see a brief PAUSE.
 */
package appstate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Follows the app's foreground from its activities' resume and pause, and tells the listeners.
 */
public final class AppStateManager implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "SudMGP AppStateManager";
    public final ArrayList<AppDisplayListener> listeners = new ArrayList<>();
    public AppState state = AppState.UNKNOW;

    private void change(AppState newState) {
        state = newState;
        // Loops over a copy, so a listener can add or remove listeners during its callback without
        // a ConcurrentModificationException.
        for (AppDisplayListener listener : new ArrayList<>(listeners)) {
            listener.onAppDisplayChanged(newState);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        change(AppState.RESUME);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        change(AppState.PAUSE);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
