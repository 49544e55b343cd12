package events;

/**
 * Marker for a game-state listener of the bridge.
 */
public interface StateChangeListener {
}
