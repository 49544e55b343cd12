/*
 * beginTrace shortens a label, formats it with TraceLabels.sectionName and opens an
 * android.os.Trace section, which the caller must close on the same thread.
 */
package tracing;

import android.os.Trace;

import trace.TraceLabels;

/** Helpers for beginning trace sections with length-limited labels. */
public abstract class TraceUtils implements AutoCloseable
{
    public static void beginTrace(String label)
    {
        Trace.beginSection(TraceLabels.sectionName(truncateLabel(label)));
    }

    public static String truncateLabel(String label)
    {
        // A label of 124 characters or more keeps its first 124 plus "...", so 200 characters
        // become 127. A null label throws NullPointerException.
        return label.length() >= 124 ? label.substring(0, 124) + "..." : label;
    }
}
