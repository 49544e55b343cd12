package customcommand;

/**
 * Receives the Unity game's custom commands and the game's answers to the app's commands.
 */
public interface UnityGameCustomCommandListener {
    /**
     * The ctxId is the id that any reply to this command must carry.
     */
    void onGameCustomCommand(long ctxId, String msgType, String msgId, String msgContent, String playerId);

    void onAppCustomCommandEventCallback(long ctxId, String state, String dataJson);
}
