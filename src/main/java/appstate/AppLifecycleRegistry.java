package appstate;

import android.app.ActivityThread;

/**
 * The process's one app-state manager, registered with the application on first use.
 */
public final class AppLifecycleRegistry {
    public static final AppStateManager stateManager = new AppStateManager();

    static {
        // Runs once when the class loads, so the callbacks are registered at most once per
        // process.
        ActivityThread.currentApplication().registerActivityLifecycleCallbacks(stateManager);
    }

    private AppLifecycleRegistry() {
    }
}
