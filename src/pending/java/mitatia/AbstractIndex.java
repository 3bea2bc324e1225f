package mitatia;

import app.encode.VarintUtil;

import org.tukaani.xz.XZIOException;

public abstract class AbstractIndex {
    public long recordCount = 0;
    // Only the running sums are needed for the integrity checks.
    public long uncompressedTotal = 0;
    public long indexBytes = 0;
    // Sum of the Unpadded Sizes, each rounded up to a multiple of four
    public long blockBytes = 0;

    public final XZIOException exception;

    public AbstractIndex(XZIOException e) {
        exception = e;
    }

    public void addRecord(long unpaddedSize, long uncompressedSize)
            throws XZIOException {
        // Add the Unpadded Size and Uncompressed Size fields.
        blockBytes += unpaddedSize + 3 & ~3;
        uncompressedTotal += uncompressedSize;
        indexBytes += VarintUtil.varintLength(unpaddedSize)
                + VarintUtil.varintLength(uncompressedSize);
        ++recordCount;

        // Check the limits.
        if (blockBytes < 0
                || uncompressedTotal < 0
                || paddedSize() > 17179869184L
                || totalSize() < 0)
            throw exception;
    }

    public int padding() {
        // Bytes needed to reach the next multiple of four, e.g. size 10 gives 2 and size 12 gives
        // 0.
        return (int)(4 - recordsSize() & 3);
    }

    public long paddedSize() {
        return recordsSize() + 3 & ~3;
    }

    // Blocks + Stream Header + padded Index + Stream Footer
    public long totalSize() {
        return blockBytes
                + 12 + paddedSize()
                + 12;
    }

    /**
     * One record with two 1-byte varints: 1 + 1 + 2 + 4 = 8.
     */
    public final long recordsSize() {
        return (1 + VarintUtil.varintLength(recordCount))
                + indexBytes + 4;  // Index Number of Records + Index Records + CRC32
    }
}
