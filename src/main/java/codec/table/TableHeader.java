package codec.table;

/**
 * Header of the tables held by CharTables.
 */
public final class TableHeader {
}
