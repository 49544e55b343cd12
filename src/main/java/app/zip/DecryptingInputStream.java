/*
 * Reads a zip entry's stored bytes from a ZipSource and decrypts each chunk in place, using a
 * Decrypter that the subclass builds from the local header and password. The constructor finds the
 * real compression method, taking it from the AES extra record for AES entries. Only deflated
 * entries get a 4096-byte buffer. read copies each chunk's still-encrypted bytes into that buffer
 * before decrypting them.
 */
package app.zip;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

import net.lingala.zip4j.crypto.Decrypter;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.AESExtraDataRecord;
import net.lingala.zip4j.model.LocalFileHeader;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.util.Zip4jUtil;

import app.zip.io.ZipSource;

public abstract class DecryptingInputStream extends InputStream {
    public final byte[] singleByte = new byte[1];
    public final ZipSource source;
    public final Decrypter decrypter;
    public final LocalFileHeader header;
    public byte[] buffer;

    public DecryptingInputStream(ZipSource source, LocalFileHeader header, char[] password)
            throws IOException {
        this.source = source;
        // Runs before this.header is assigned, so the subclass must build the decrypter from its
        // arguments.
        decrypter = createDecrypter(header, password);
        this.header = header;
        CompressionMethod method = header.getCompressionMethod();
        if (this.header.getCompressionMethod() == CompressionMethod.AES_INTERNAL_ONLY) {
            AESExtraDataRecord aesExtraDataRecord = this.header.getAesExtraDataRecord();
            if (aesExtraDataRecord == null) {
                throw new ZipException(
                        "AesExtraDataRecord not present in localheader for aes encrypted data");
            }
            method = aesExtraDataRecord.getCompressionMethod();
        }
        if (method == CompressionMethod.DEFLATE) buffer = new byte[4096];
    }

    public abstract Decrypter createDecrypter(LocalFileHeader header, char[] password)
            throws IOException;

    @Override
    public final void close() throws IOException {
        source.close();
    }

    @Override
    public int read() throws IOException {
        // Masks the signed byte to 0..255, so a byte of -1 returns 255 and cannot be mistaken for
        // end of stream.
        if (read(singleByte) == -1) return -1;
        return ((int) singleByte[0]) & 0xff;
    }

    public void onEntryEnd(PushbackInputStream pbInputStream) throws IOException {
    }

    public final void readFully(byte[] b) throws IOException {
        InputStream in = source.stream;
        // An end of stream (-1) counts as nothing read, so it ends in the IOException below.
        final int read = Math.max(in.read(b), 0);
        if (read != b.length) {
            int toRead = b.length - read;
            int offset = read;
            int retries = 0;
            int len = 0;
            do {
                // Stops once the array is full, at end of stream, or after 15 reads; for a
                // 100-byte array with 40 bytes read first, it keeps asking for the other 60.
                if (offset >= b.length || len == -1 || retries >= 15) {
                    break;
                }
                len = in.read(b, offset, toRead);
                if (len > 0) {
                    offset += len;
                    toRead -= len;
                }
                retries++;
            } while (true);
            if (offset != b.length) {
                throw new IOException("Cannot read fully into byte buffer");
            }
        }
    }

    @Override
    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public int read(byte b[], int off, int len) throws IOException {
        final int readLength = Zip4jUtil.readFully(source.stream, b, off, len);
        if (readLength > 0) {
            if (buffer != null) {
                // Copies before decrypting, at most buffer.length bytes, so buffer keeps the raw
                // input that a following inflater may need to push back.
                System.arraycopy(b, off, buffer, 0, Math.min(readLength, buffer.length));
            }
            // A count of 0 or -1 is returned unchanged with nothing decrypted.
            decrypter.decryptData(b, off, readLength);
        }
        return readLength;
    }
}
