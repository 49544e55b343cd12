package appstate;

/**
 * Told each time the app's display state changes.
 */
public interface AppDisplayListener {
    /**
     * Called on the main thread with the state that was just set.
     */
    void onAppDisplayChanged(AppState appState);
}
