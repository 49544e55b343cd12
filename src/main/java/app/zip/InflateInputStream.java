/*
 * Inflates raw deflate data, with no zlib header or trailer, that it pulls in 4096-byte chunks
 * from a DecryptingInputStream. read keeps inflating and refilling input until it has output, the
 * stream ends, or a dictionary is needed. When the entry ends, pushBackRemaining returns the input
 * the inflater did not consume.
 */
package app.zip;

import java.io.EOFException;
import java.io.IOException;
import java.io.PushbackInputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflateInputStream extends ZipStreamBase {
    public Inflater inflater = new Inflater(true);
    public byte[] inputBuffer = new byte[4096];
    public byte[] singleByteBuffer = new byte[1];
    public int lastRead;

    public InflateInputStream(DecryptingInputStream source) {
        super(source);
    }

    @Override
    public final void close() throws IOException {
        if (inflater != null) inflater.end();
        super.close();
    }

    @Override
    public final int read() throws IOException {
        final byte[] buf = singleByteBuffer;
        if (read(buf, 0, buf.length) == -1) {
            return -1;
        }
        return buf[0] & 0xff;
    }

    @Override
    public final void pushBackRemaining(PushbackInputStream pbInputStream) throws IOException {
        final int remaining = inflater.getRemaining();
        if (remaining > 0) {
            // The unconsumed bytes are the tail of the last chunk: with lastRead 4096 and 100
            // remaining, the source's raw copy is unread from index 3996.
            pbInputStream.unread(source.buffer, lastRead - remaining, remaining);
        }
    }

    @Override
    public final void unreadRemaining(PushbackInputStream pbInputStream) throws IOException {
        if (inflater != null) {
            inflater.end();
            // Nulling it lets close skip a second end call on the released inflater.
            inflater = null;
        }
        super.unreadRemaining(pbInputStream);
    }

    @Override
    public final int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        try {
            while (true) {
                final int inflatedLength = inflater.inflate(b, off, len);
                if (inflatedLength != 0) {
                    return inflatedLength;
                } else if (inflater.finished() || inflater.needsDictionary()) {
                    return -1;
                } else if (inflater.needsInput()) {
                    final byte[] buffer = inputBuffer;
                    lastRead = source.read(buffer, 0, buffer.length);
                    // Running out of input before the inflater has finished means the entry is
                    // truncated.
                    if (lastRead == -1) {
                        throw new EOFException("Unexpected end of input stream");
                    }
                    inflater.setInput(buffer, 0, lastRead);
                }
            }
        } catch (DataFormatException e) {
            // Corrupt compressed data reaches callers as an IOException.
            throw new IOException(e);
        }
    }
}
