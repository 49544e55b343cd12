package appstate;

/**
 * The app's display state as its activities report it; UNKNOW until the first report.
 */
public enum AppState {
    /**
     * While the state is UNKNOW, no activity has resumed or paused yet.
     */
    UNKNOW, RESUME, PAUSE
}
