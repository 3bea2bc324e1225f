/*
 * Wraps java.util.zip.CRC32, returning its 32-bit value as 4 bytes with the least significant byte
 * first, and then resets for reuse.
 */
package app.xz.check;

import java.util.zip.CRC32;

public class Crc32Check extends Check {
    public final CRC32 state;

    public Crc32Check()
    {
        this.state = new CRC32();

        this.name = "CRC32";
        this.checkId = 4;
    }

    @Override
    public void updateRange(byte[] buf, int off, int len)
    {
        this.state.update(buf, off, len);
    }

    @Override
    public byte[] finish()
    {
        // Example: a value of 0x12345678 yields the bytes 78 56 34 12.
        long value = this.state.getValue();
        byte[] result = new byte[4];
        result[0] = ((byte)value);
        result[1] = ((byte)(value >>> 8));
        result[2] = ((byte)(value >>> 16));
        result[3] = ((byte)(value >>> 24));

        this.state.reset();

        return result;
    }
}
