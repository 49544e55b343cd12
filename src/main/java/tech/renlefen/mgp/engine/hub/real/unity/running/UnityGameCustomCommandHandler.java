/*
 * Relays custom commands between the game and the SDK to one listener held in a static field.
 * Because the field is static, every handler instance shares it and the most recent setter call
 * wins. When no listener is set, both callbacks silently drop the message.
 */
package tech.renlefen.mgp.engine.hub.real.unity.running;

import customcommand.UnityGameCustomCommandListener;

public class UnityGameCustomCommandHandler {
    /**
     * 消息管理器的监听器
     */
    private static UnityGameCustomCommandListener mIUnityGameCustomCommandListener;

    /**
     * 对外暴露的一个方法，用来设置此自定义命令消息管理器对外的监听器。
     *
     * @param gameCustomCommandListener 自定义命令监听器。
     */
    public static void setIUnityGameCustomCommandListener(UnityGameCustomCommandListener gameCustomCommandListener) {
        // Replaces any earlier listener; passing null turns forwarding off for every instance.
        mIUnityGameCustomCommandListener = gameCustomCommandListener;
    }

    /**
     * 游戏中向SDK发送自定义命令的回调。
     *
     * @param msgType    消息分类
     * @param msgId      消息的唯一ID
     * @param msgContent 消息内容
     * @param playerId   发送玩家的ID
     */
    public void onGameCustomCommand(long ctxId, String msgType, String msgId, String msgContent, String playerId) {
        if (mIUnityGameCustomCommandListener != null) {
            // Every argument, ctxId included, is passed through unchanged.
            mIUnityGameCustomCommandListener.onGameCustomCommand(ctxId, msgType, msgId, msgContent, playerId);
        }
    }

    /**
     * 向游戏发送自定义命令的回调。
     *
     * @param msgType    消息分类
     * @param msgId      消息的唯一ID
     */
    public void onAppCustomCommandEventCallback(long ctxId, String msgType, String msgId) {
        if (mIUnityGameCustomCommandListener != null) {
            // Unlike onGameCustomCommand, this callback carries no content or player id.
            mIUnityGameCustomCommandListener.onAppCustomCommandEventCallback(ctxId, msgType, msgId);
        }
    }
}
