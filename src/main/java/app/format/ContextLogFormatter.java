package app.format;

public final class ContextLogFormatter {
    /** Appends value, then suffix, to sb and returns the whole text. */
    public static String buildWithSuffix(String value, String suffix, StringBuilder sb) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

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
