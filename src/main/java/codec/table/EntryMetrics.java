/*
 * Groups one entry's layout numbers with a kind code, an enabled flag and a SparseArray lookup.
 * The numbers are width, height, offsets, baseline, depth and line length. The constructor only
 * stores its arguments, and its parameter order differs from the field order.
 */
package codec.table;

import android.util.SparseArray;

public final class EntryMetrics {

    public final boolean enabled;
    public final int kind;
    public final SparseArray lookup;

    public final int baseline;
    public final int depth;
    public final int height;
    public final int width;
    public final int lineLength;
    public final int offsetX;
    public final int offsetY;

    public EntryMetrics(int kind, boolean enabled, int width, int height, int offsetX, int offsetY, int baseline, int depth,
                 int lineLength, SparseArray lookup) {
        this.kind = kind;
        this.enabled = enabled;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.baseline = baseline;
        this.depth = depth;
        this.lineLength = lineLength;
        this.lookup = lookup;
    }
}
