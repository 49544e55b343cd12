package app.session;

/**
 * The game session's state and the current session, cleared when the game is released.
 */
public final class SessionManager {
    /**
     * Final, so the state object is never replaced.
     */
    public final SessionState state = new SessionState();
    public Object current;
}
