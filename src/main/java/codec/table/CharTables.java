/*
 * Holds a grid size of rows by columns, five Android SparseArray maps that start empty and an
 * assignable source and header. The constructor fixes the dimensions and creates the maps, which
 * callers then fill.
 */
package codec.table;

import android.util.SparseArray;

import source.TableSource;

public final class CharTables {

    public TableSource source;
    public TableHeader header;
    public final SparseArray firstTable;
    public final SparseArray secondTable;
    public final SparseArray thirdTable;
    public final SparseArray fourthTable;
    public final SparseArray fifthTable;
    public final int cols;
    public final int rows;

    public CharTables(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        firstTable = new SparseArray<>();
        secondTable = new SparseArray<>();
        thirdTable = new SparseArray<>();
        fourthTable = new SparseArray<>();
        fifthTable = new SparseArray<>();
    }
}
