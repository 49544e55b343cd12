package source;

/**
 * Where the tables held by codec.table.CharTables come from.
 */
public final class TableSource {
}
