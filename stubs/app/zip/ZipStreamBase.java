// Stand-in for zip4j's DecompressedInputStream (base of the entry decompressors) under an invented name:
// it reads through the decrypting stream and hands the end of an entry back to it.
package app.zip;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public abstract class ZipStreamBase extends InputStream {
    public final DecryptingInputStream source;

    public ZipStreamBase(DecryptingInputStream source) {
        this.source = source;
    }

    @Override
    public void close() throws IOException {
        source.close();
    }

    public void pushBackRemaining(PushbackInputStream pbInputStream) throws IOException {
    }

    public void unreadRemaining(PushbackInputStream pbInputStream) throws IOException {
        source.onEntryEnd(pbInputStream);
    }
}
