package app.format;

public final class TextFormat {
    /** Appends value, then suffix, to sb and returns the whole text. */
    public static String buildWithSuffix(String value, String suffix, StringBuilder sb) {
        // sb is changed in place, so the caller's builder keeps both appended parts.
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /** The three parts as one text (a channel name, "/", a view id). */
    public static String join(String first, String separator, String last) {
        return first + separator + last;
    }

    /**
     * prefix goes first: format(5, "id") gives "id5".
     */
    public static String format(long value, String prefix) {
        return prefix + value;
    }

    public static String concat(String value, String suffix) {
        return value + suffix;
    }

    public static StringBuilder builder(String value) {
        return new StringBuilder(value);
    }
}
