package app.timeout;

/**
 * What TimeoutWatcher notifies when a game load does not finish in time.
 */
public interface GameLoader {
    /**
     * Takes no arguments, so an implementation must itself know which load timed out.
     */
    void onTimeout();
}
