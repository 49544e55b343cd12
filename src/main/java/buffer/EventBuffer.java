package buffer;

/**
 * The game's event buffer; the plugin creates one per game and reads nothing from it.
 */
public final class EventBuffer {
}
