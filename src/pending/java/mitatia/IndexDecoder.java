/*
 * Verifies an XZ Index read from a stream against the Blocks already tallied through addRecord;
 * callers must feed one record per decoded Block before calling readIndex. readIndex assumes the
 * Index Indicator byte is already consumed and folds its zero into the CRC32. It rebuilds the sums
 * from the stored records in a fresh decoder and compares both the sums and the record digests. It
 * then checks the zero padding and the stored CRC32, throwing CorruptedInputException on any
 * mismatch.
 */
package mitatia;

import app.encode.VarIntReader;
import app.xz.check.Check;
import app.xz.check.Crc32Check;
import app.xz.check.Sha256Check;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

import org.tukaani.xz.CorruptedInputException;
import org.tukaani.xz.XZIOException;

public class IndexDecoder extends AbstractIndex {
    /**
     * Running digest of every record pair: SHA-256 when available, CRC32 otherwise.
     */
    public Check sha;

    public IndexDecoder() {
        super(new CorruptedInputException());

        Check check;
        try {
            check = new Sha256Check();
        } catch (NoSuchAlgorithmException e) {
            check = new Crc32Check();
        }
        sha = check;
    }

    @Override
    public void addRecord(long unpaddedSize, long uncompressedSize)
            throws XZIOException {
        super.addRecord(unpaddedSize, uncompressedSize);
        // Each pair goes in as two big-endian eight-byte longs, so the digest compares values, not
        // their varint encodings.
        ByteBuffer buffer = ByteBuffer.allocate(16);
        buffer.putLong(unpaddedSize);
        buffer.putLong(uncompressedSize);
        sha.updateAll(buffer.array());
    }

    public void readIndex(InputStream stream) throws IOException {
        CRC32 crc32 = new CRC32();
        crc32.update(0); // Index Indicator
        CheckedInputStream inErr = new CheckedInputStream(stream, crc32);

        // Number of Records
        long count = VarIntReader.readVarint(inErr);
        if (count != recordCount)
            throw new CorruptedInputException("XZ Block Header or the start of XZ Index is corrupt");

        // Check the info in each Index Record
        IndexDecoder information = new IndexDecoder();
        for (long i = 0; i < recordCount; i++) {
            long unpaddedSize = VarIntReader.readVarint(inErr);
            long uncompressedSize = VarIntReader.readVarint(inErr);

            try {
                // Add a new Record to the temporary class.
                information.addRecord(unpaddedSize, uncompressedSize);
            } catch (XZIOException e) {
                // A limit overflow in the rebuilt sums is reported as corruption rather than as a
                // size error.
                throw new CorruptedInputException("XZ Index is corrupt");
            }

            // Check that the temporary class using this Record
            // didn't grow too big compared to the real info.
            if (information.blockBytes > blockBytes
                    || information.uncompressedTotal > uncompressedTotal
                    || information.indexBytes > indexBytes)
                throw new CorruptedInputException("XZ Index is corrupt");
        }

        // Validate that the decoded Index matches the real info.
        if (information.blockBytes != blockBytes
                || information.uncompressedTotal != uncompressedTotal
                || information.indexBytes != indexBytes
                || !Arrays.equals(information.sha.finish(), sha.finish()))
            throw new CorruptedInputException("XZ Index is corrupt");

        // Reading through the checked stream adds the padding bytes to crc32 as well. For example,
        // one record with both sizes below 128 gives recordsSize 1 + 1 + 2 + 4 = 8, so padding()
        // is 0.
        DataInputStream in = new DataInputStream(inErr);

        // Index Padding
        for (int i = padding(); i > 0; --i)
            if (in.readUnsignedByte() != 0x00)
                throw new CorruptedInputException("XZ Index is corrupt");

        // CRC32
        long value = crc32.getValue();

        // value was captured before these reads, which also pass through crc32. The stored CRC is
        // little-endian, lowest byte first.
        for (int i = 0; i < 4; ++i)
            if ((value >>> (i * 8) & 0xFF) != in.readUnsignedByte())
                throw new CorruptedInputException("XZ Index is corrupt");
    }

}
