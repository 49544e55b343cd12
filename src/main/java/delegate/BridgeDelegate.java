package delegate;

/**
 * The game plugin the bridge serves; a zero native handle means it is not initialised.
 */
public final class BridgeDelegate {
    /**
     * This field is not final, so read it where it is used rather than caching it. Zero still
     * means not initialised.
     */
    public long nativeHandle;

    public BridgeDelegate(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }
}
