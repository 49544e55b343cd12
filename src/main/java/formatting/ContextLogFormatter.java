package formatting;

public final class ContextLogFormatter {
    /** Appends value, then closing, to sb and returns the whole text. */
    public static String appendClosing(String value, String closing, StringBuilder sb) {
        // sb is changed in place, so the caller's builder keeps the appended text.
        sb.append(value);
        sb.append(closing);
        return sb.toString();
    }
}
