package app.command;

import tech.renlefen.mgp.core.ISudFSMStateHandle;

/**
 * Answers the game's state messages under one key (GameSession.handlers).
 */
public interface GameCommandHandler {
    /**
     * key is the one this handler is registered under; handle answers the state message.
     */
    void handleRequest(String cmd, String playerId, String key, String state, ISudFSMStateHandle handle);
}
