package app.push.flutter;

public final class ProtocolException extends Throwable {
    public final String message;

    /**
     * Only the second argument is kept, and getMessage returns it; the first and third are
     * dropped.
     */
    public ProtocolException(String str, String message, String str2) {
        this.message = message;
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        return this.message;
    }
}
