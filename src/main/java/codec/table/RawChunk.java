/*
 * Holds a kind code, a boolean flag and two byte arrays, data and extra, kept by reference exactly
 * as passed.
 */
package codec.table;

public final class RawChunk {

    public final int kind;
    public final boolean flag;
    public final byte[] dataBytes;
    public final byte[] extraBytes;

    public RawChunk(int kind, boolean flag, byte[] dataBytes, byte[] extraBytes) {
        this.kind = kind;
        this.flag = flag;
        this.dataBytes = dataBytes;
        this.extraBytes = extraBytes;
    }

}
