package appstate;

/**
 * The last context id handed out.
 */
public final class ContextIdCounter {
    public long value;

    /**
     * Takes an int but stores a long, so later ids can pass Integer.MAX_VALUE.
     */
    public ContextIdCounter(int value) {
        this.value = value;
    }
}
