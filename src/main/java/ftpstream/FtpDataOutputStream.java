package ftpstream;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the data of an FTP block mode transfer (RFC 959 3.4.2): the bytes go out in blocks of at
 * most 65535 bytes, each headed by a descriptor byte and a 16-bit count; close() sends the empty
 * block flagged EOF.
 */
public class FtpDataOutputStream extends FilterOutputStream {

    private static final int DESCRIPTOR_EOF = 64;
    private static final int MAX_BLOCK = 0xFFFF;

    private boolean closed = false;

    public FtpDataOutputStream(OutputStream out) {
        super(out);
    }

    private void writeHeader(int descriptor, int count) throws IOException {
        out.write(descriptor);
        out.write((count >> 8) & 0xFF);
        out.write(count & 0xFF);
    }

    @Override
    public void write(int b) throws IOException {
        writeHeader(0, 1);
        out.write(b);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        while (length > 0) {
            int count = Math.min(length, MAX_BLOCK);
            writeHeader(0, count);
            out.write(buffer, offset, count);
            offset += count;
            length -= count;
        }
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        try {
            writeHeader(DESCRIPTOR_EOF, 0);
            out.flush();
        } finally {
            out.close();
        }
    }
}
