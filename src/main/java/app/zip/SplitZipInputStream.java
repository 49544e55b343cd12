/*
 * Reads an archive that may be spread over several files, carrying on in the next split file when
 * the current one runs short. Subclasses map a split index to its File. openSplit closes the
 * current file before opening the next, so one RandomAccessFile is open at a time.
 */
package app.zip;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import net.lingala.zip4j.model.enums.RandomAccessFileMode;

public abstract class SplitZipInputStream extends InputStream {

    public int currentSplit = 0;
    public final byte[] singleByte = new byte[1];
    public RandomAccessFile file;
    public final File firstFile;
    public final boolean splitArchive;

    public SplitZipInputStream(File file, boolean splitArchive, int startSplit)
            throws FileNotFoundException {
        this.file = new RandomAccessFile(file, RandomAccessFileMode.READ.getValue());
        this.firstFile = file;
        this.splitArchive = splitArchive;
        if (splitArchive) {
            this.currentSplit = startSplit;
        }
    }

    public abstract File getSplitFile(int splitIndex) throws IOException;

    @Override
    public final void close() throws IOException {
        if (file != null) {
            file.close();
        }
    }

    @Override
    public final int read() throws IOException {
        if (read(singleByte, 0, singleByte.length) == -1) {
            return -1;
        }
        return singleByte[0] & 0xff;
    }

    public final void openSplit(int nextIndex) throws IOException {
        final File split = getSplitFile(nextIndex);
        if (!split.exists()) {
            throw new FileNotFoundException("zip split file does not exist: " + split);
        }
        // Reached only when the next split exists; a missing one throws and leaves the current
        // file open.
        file.close();
        file = new RandomAccessFile(split, RandomAccessFileMode.READ.getValue());
    }

    @Override
    public final int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        int readLen = file.read(b, off, len);
        // Switches files at most once per call: with len 100 and 30 bytes read, it opens the next
        // split and asks it for 70 more at off + 30.
        if ((readLen != len || readLen == -1) && splitArchive) {
            openSplit(currentSplit + 1);
            // Advanced only after openSplit succeeds, so a failed switch keeps the old index.
            currentSplit++;
            if (readLen < 0) {
                readLen = 0;
            }
            final int tmpReadLen = file.read(b, off + readLen, len - readLen);
            if (tmpReadLen > 0) {
                readLen += tmpReadLen;
            }
        }
        return readLen;
    }
}
