/*
 * Pair of final ints, start and end, stored as given with no ordering check.
 */
package codec.table;

public final class IntRange {

    public final int end;
    public final int start;

    public IntRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

}
