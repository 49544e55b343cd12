/*
 * Tests the zip stream readers against archives that zip4j writes itself. writeEncrypted produces
 * one ZipCrypto-encrypted entry and records where its data starts, plus its CRC and time.
 * ZipCryptoStream reads the entry's 12-byte encryption header and builds zip4j's
 * StandardDecrypter, so DecryptingInputStream yields decrypted bytes for InflateInputStream to
 * inflate. writeEncrypted must run before a ZipCryptoStream is built, because the decrypter reads
 * the static crcAndTime it sets. A last test reads a split archive across two files with
 * SplitZipInputStream.
 */
package app.zip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PushbackInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.Inflater;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.crypto.Decrypter;
import net.lingala.zip4j.crypto.StandardDecrypter;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.LocalFileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionMethod;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.zip.io.ZipSource;

public class ZipStreamsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private static final char[] PASSWORD = "secret".toCharArray();

    /**
     * The header given to the super constructor carries only the DEFLATE method; the encryption
     * header itself is read from the stream in createDecrypter.
     */
    private static LocalFileHeader deflatedHeader() {
        LocalFileHeader header = new LocalFileHeader();
        header.setCompressionMethod(CompressionMethod.DEFLATE);
        return header;
    }

    /** A ZipCrypto entry read as zip4j's own reader would: the 12-byte header, then the data. */
    private static final class ZipCryptoStream extends DecryptingInputStream {
        /** The entry's CRC and DOS time, which the header's check byte is tested against. */
        static long[] crcAndTime;

        ZipCryptoStream(ZipSource source) throws IOException {
            super(source, deflatedHeader(), PASSWORD);
        }

        @Override
        public Decrypter createDecrypter(LocalFileHeader header, char[] password) throws IOException {
            // ZipCrypto puts 12 header bytes before each entry's encrypted data. Reading them
            // fully here leaves the stream at the first encrypted byte.
            byte[] head = new byte[12];
            readFully(head);
            return new StandardDecrypter(password, crcAndTime[0], crcAndTime[1], head, true);
        }
    }

    /**
     * The whole archive, the entry's header and the offset of its encrypted data are all set by
     * writeEncrypted.
     */
    private byte[] archive;
    private FileHeader entry;
    private int dataStart;

    private void writeEncrypted(byte[] content) throws IOException {
        File file = tmp.newFile("a.zip");
        // The empty file is deleted so zip4j creates the archive rather than opening an existing
        // zero-length file.
        file.delete();
        ZipParameters params = new ZipParameters();
        params.setEncryptFiles(true);
        params.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        params.setFileNameInZip("a.bin");
        try (ZipFile zip = new ZipFile(file, PASSWORD)) {
            zip.addStream(new ByteArrayInputStream(content), params);
            entry = zip.getFileHeaders().get(0);
        }
        archive = Files.readAllBytes(file.toPath());
        int at = (int) entry.getOffsetLocalHeader();
        // A local file header is 30 fixed bytes, followed by the name and the extra field, whose
        // lengths are little-endian 16-bit values at offsets 26 and 28. With the 5-byte name
        // "a.bin" and an extra field of length e, the data starts at offset + 35 + e.
        dataStart = at + 30 + (archive[at + 26] & 0xff | (archive[at + 27] & 0xff) << 8)
                + (archive[at + 28] & 0xff | (archive[at + 29] & 0xff) << 8);
        ZipCryptoStream.crcAndTime = new long[]{entry.getCrc(), entry.getLastModifiedTime()};
    }

    @Test
    public void encryptedDeflatedEntryInflatesAndHandsBackWhatFollowsIt() throws IOException {
        byte[] content = new byte[20000];
        // Compressible text: byte i is character i % 6 of "party " followed by i / 7. For example,
        // i = 8 gives character 2 of "party 1", which is 'r'.
        for (int i = 0; i < content.length; i++) content[i] = (byte) ("party " + i / 7).charAt(i % 6);
        writeEncrypted(content);

        // Reading starts at the encrypted data, and the 4096-byte pushback buffer gives room to
        // put back what the inflater read past the entry.
        PushbackInputStream raw = new PushbackInputStream(
                new ByteArrayInputStream(archive, dataStart, archive.length - dataStart), 4096);
        InflateInputStream in = new InflateInputStream(new ZipCryptoStream(new ZipSource(raw)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[1000];
        // The first byte is read alone and the rest into offset 1 of chunk, which covers both read
        // forms and a non-zero offset.
        out.write(in.read());
        for (int n; (n = in.read(chunk, 1, 999)) != -1; ) out.write(chunk, 1, n);
        assertArrayEquals(content, out.toByteArray());

        // The inflater read past the entry: its unused input goes back as read, undecrypted.
        in.pushBackRemaining(raw);
        in.unreadRemaining(raw);
        // For ZipCrypto the compressed size includes the 12-byte header, so next is the first
        // archive byte after the entry.
        int next = dataStart + (int) entry.getCompressedSize();
        assertArrayEquals(Arrays.copyOfRange(archive, next, next + 4), raw.readNBytes(4));
        in.close();
    }

    @Test
    public void decryptsAtAnOffsetIntoALargeBuffer() throws Exception {
        byte[] content = new byte[10000];
        new Random(7).nextBytes(content);
        writeEncrypted(content);

        // The source is cut to exactly the compressed size, so the stream ends where the entry
        // does.
        ZipCryptoStream in = new ZipCryptoStream(new ZipSource(
                new ByteArrayInputStream(archive, dataStart, (int) entry.getCompressedSize())));
        // Five spare leading bytes, then room for the compressed size minus the 12-byte header,
        // which one read must fill.
        byte[] data = new byte[5 + (int) entry.getCompressedSize() - 12];
        assertEquals(data.length - 5, in.read(data, 5, data.length - 5));
        assertEquals(-1, in.read());

        // Inflater(true) takes raw deflate data with no zlib wrapper, the form zip entries store.
        Inflater inflater = new Inflater(true);
        inflater.setInput(data, 5, data.length - 5);
        byte[] inflated = new byte[content.length];
        assertEquals(content.length, inflater.inflate(inflated));
        assertArrayEquals(content, inflated);
    }

    @Test
    public void splitArchiveReadsOnIntoTheNextSplit() throws IOException {
        byte[] all = new byte[100];
        for (int i = 0; i < all.length; i++) all[i] = (byte) i;
        // getSplitFile maps index i to s.z(i+1), so index 0 is s.z01 and index 1 is s.z02.
        File first = tmp.newFile("s.z01");
        Files.write(first.toPath(), Arrays.copyOfRange(all, 0, 30));
        Files.write(tmp.newFile("s.z02").toPath(), Arrays.copyOfRange(all, 30, 100));

        SplitZipInputStream in = new SplitZipInputStream(first, true, 0) {
            @Override
            public File getSplitFile(int splitIndex) {
                return new File(first.getParentFile(), String.format("s.z%02d", splitIndex + 1));
            }
        };
        // Read at an offset: the next split's bytes follow the first split's.
        byte[] read = new byte[105];
        // One read asks for all 100 bytes: 30 come from s.z01 and 70 from s.z02, and they land
        // from offset 5 onward.
        assertEquals(100, in.read(read, 5, 100));
        assertArrayEquals(all, Arrays.copyOfRange(read, 5, 105));
        assertEquals(1, in.currentSplit);

        // No third split: the error leaves the stream on the split it had.
        assertThrows(FileNotFoundException.class, in::read);
        assertEquals(1, in.currentSplit);
        in.close();
    }
}
