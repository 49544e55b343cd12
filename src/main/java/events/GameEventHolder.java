package events;

import app.game.GameSession;

/**
 * The game session whose state handlers answer the game's custom commands.
 */
public final class GameEventHolder {
    /**
     * This field is final, so a different session needs a new holder.
     */
    public final GameSession session;

    public GameEventHolder(GameSession session) {
        this.session = session;
    }
}
