package app.push.flutter;

public final class FlutterError extends Throwable {
    public final String message;

    /**
     * Only the message is kept, and getMessage returns it; the code and details are
     * dropped.
     */
    public FlutterError(String code, String message, String details) {
        this.message = message;
    }

    /**
     * Overridden because the superclass constructor never receives the message.
     */
    @Override // java.lang.Throwable
    public final String getMessage() {
        return this.message;
    }
}
