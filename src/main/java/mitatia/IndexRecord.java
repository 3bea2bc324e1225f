/*
 * Immutable pair of an unpadded size and an uncompressed size, both fixed at construction.
 */
package mitatia;

public class IndexRecord {
    public final long unpaddedSize;
    public final long uncompressedSize;

    public IndexRecord(long unpadded, long uncompressed) {
        unpaddedSize = unpadded;
        uncompressedSize = uncompressed;
    }
}
