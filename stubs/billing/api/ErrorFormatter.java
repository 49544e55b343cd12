// Stand-in for Play Billing's internal error text helper under an invented name.
package billing.api;

public final class ErrorFormatter {
    private ErrorFormatter() {
    }

    public static String format(Exception e) {
        return "An internal error occurred: " + e;
    }
}
