/*
 * Table-driven CRC-64. The static block builds 256 entries by shifting right and XORing the
 * constant poly, and each input byte then needs one table lookup. finish inverts the register and
 * returns it as 8 bytes.
 */
package app.xz.check;

public class Crc64Check extends Check {
    public static final long[] CRC64_TABLE = new long[256];

    /**
     * The register starts with all bits set and returns to that value after finish.
     */
    public long crc = -1L;

    static {
        long poly = -3932672073523589310L;

        for (int i = 0; i < CRC64_TABLE.length; i++) {
            long value = i;
            for (int j = 0; j < 8; j++) {
                boolean lowBitSet = (value & 1L) == 1L;
                value >>>= 1;
                if (lowBitSet) {
                    value ^= poly;
                }
            }
            CRC64_TABLE[i] = value;
        }
    }

    public Crc64Check() {
        this.name = "CRC64";
        this.checkId = 8;
    }

    @Override
    public void updateRange(byte[] buf, int off, int len)
    {
        int i = off + len;
        for (int j = off; j < i; j++) {
            // The low byte of the register XOR the input byte selects the entry, which is XORed
            // with the register shifted right by 8.
            this.crc = (CRC64_TABLE[(buf[j] ^ (int)this.crc) & 0xFF] ^ this.crc >>> 8);
        }
    }

    @Override
    public byte[] finish() {
        // 0xFFFFFFFF is the int -1, which widens to -1L, so every one of the 64 bits is flipped.
        this.crc = (this.crc ^ 0xFFFFFFFF);

        byte[] result = new byte[8];
        for (int i = 0; i < result.length; i++) {
            // The bytes come out least significant first.
            result[i] = ((byte)(int)(this.crc >> i * 8));
        }

        this.crc = -1L;

        return result;
    }
}
