/*
 * Throwable carrying a code, a message and a detail; getMessage returns the stored message because
 * the superclass is never given one.
 */
package payment;

public final class ApiException2 extends Throwable {
    public final String code;
    public final String detail;
    public final String message;

    public ApiException2(String code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        return this.message;
    }
}
