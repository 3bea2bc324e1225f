package ftpstream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the data of an FTP block mode transfer (RFC 959 3.4.2): each block is a descriptor byte
 * and a 16-bit count followed by that many bytes; the block flagged EOF is the last one.
 */
public class FtpDataInputStream extends FilterInputStream {

    private static final int DESCRIPTOR_EOF = 64;
    private static final int DESCRIPTOR_RESTART = 16;

    /** Bytes left in the current block */
    private int remaining = 0;
    /** The current block is the last one */
    private boolean lastBlock = false;

    public FtpDataInputStream(InputStream in) {
        super(in);
    }

    /** Moves to the next block holding data; false at the end of the file */
    private boolean nextBlock() throws IOException {
        while (remaining == 0) {
            if (lastBlock) {
                return false;
            }
            int descriptor = in.read();
            int high = in.read();
            int low = in.read();
            if (descriptor < 0 || high < 0 || low < 0) {
                return false;
            }
            lastBlock = (descriptor & DESCRIPTOR_EOF) != 0;
            remaining = (high << 8) | low;
            if ((descriptor & DESCRIPTOR_RESTART) != 0) {
                // a restart marker carries no file data
                skipFully(remaining);
                remaining = 0;
            }
        }
        return true;
    }

    private void skipFully(int count) throws IOException {
        while (count > 0) {
            if (in.read() < 0) {
                return;
            }
            count--;
        }
    }

    @Override
    public int read() throws IOException {
        if (!nextBlock()) {
            return -1;
        }
        int b = in.read();
        if (b >= 0) {
            remaining--;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        if (!nextBlock()) {
            return -1;
        }
        int read = in.read(buffer, offset, Math.min(length, remaining));
        if (read > 0) {
            remaining -= read;
        }
        return read;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = 0;
        while (skipped < n && read() >= 0) {
            skipped++;
        }
        return skipped;
    }

    @Override
    public int available() throws IOException {
        return Math.min(remaining, in.available());
    }

    @Override
    public boolean markSupported() {
        return false;
    }
}
