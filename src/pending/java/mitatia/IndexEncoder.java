/*
 * Records each Block's unpadded and uncompressed sizes, enforcing the shared size limits.
 * writeIndex then emits them as an XZ Index: a zero indicator byte, a varint count, varint pairs
 * in insertion order, zero padding and a CRC32. All records must be added before writeIndex is
 * called.
 */
package mitatia;

import app.encode.StreamWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;

import org.tukaani.xz.XZIOException;

public class IndexEncoder extends AbstractIndex {
    public final ArrayList<IndexRecord> records = new ArrayList<>();

    public IndexEncoder() {
        super(new XZIOException("XZ Stream or its Index has grown too big"));
    }

    @Override
    public void addRecord(long unpaddedSize, long uncompressedSize)
            throws XZIOException {
        super.addRecord(unpaddedSize, uncompressedSize);
        records.add(new IndexRecord(unpaddedSize, uncompressedSize));
    }

    public void writeIndex(OutputStream stream) throws IOException {
        CRC32 crc32 = new CRC32();
        CheckedOutputStream out = new CheckedOutputStream(stream, crc32);

        // Index Indicator
        out.write(0x00);

        // Number of Records
        StreamWriter.writeVarint(out, recordCount);

        // List of Records
        for (IndexRecord r : records) {
            StreamWriter.writeVarint(out, r.unpaddedSize);
            StreamWriter.writeVarint(out, r.uncompressedSize);
        }

        // Index Padding
        for (int i = padding(); i > 0; --i) {
            out.write(0x00);
        }

        // CRC32
        long value = crc32.getValue();
        // These bytes go to the raw stream, not out, so the CRC stays outside its own checksum;
        // they are written lowest byte first.
        for (int i = 0; i < 4; ++i) {
            stream.write((byte) (value >>> (i * 8)));
        }
    }
}
