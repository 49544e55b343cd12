package trace;

public final class TraceLabels {
    /** android.os.Trace takes at most 127 characters; longer names are cut to that length. */
    public static String sectionName(String label) {
        return label.length() <= 127 ? label : label.substring(0, 127);
    }
}
