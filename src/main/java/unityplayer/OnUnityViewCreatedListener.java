package unityplayer;

/**
 * Waits for the Unity host activity to create the shared player.
 */
public interface OnUnityViewCreatedListener {
}
