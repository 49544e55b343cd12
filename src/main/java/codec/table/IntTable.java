/*
 * Bundles a kind code with three int arrays, offsets, lengths and values, kept by reference as
 * passed.
 */
package codec.table;

public final class IntTable {

    public final int kind;
    public final int[] offsets;
    public final int[] lengths;
    public final int[] values;

    public IntTable(int kind, int[] offsets, int[] lengths, int[] values) {
        this.kind = kind;
        this.offsets = offsets;
        this.lengths = lengths;
        this.values = values;
    }
}
