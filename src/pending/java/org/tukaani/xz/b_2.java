/*
 * Reads one XZ stream from an InputStream. Construction consumes and decodes the 12-byte header
 * and picks an IntegrityCheck from its check type. read then copies bytes from a chain of a_2
 * objects, each built from the input, check, verify flag, memory limit and cache, and adds an
 * IndexTracker entry when one returns -1. When building the next a_2 raises
 * IndexIndicatorException, the tracker validates the index and the footer is compared with header
 * and index. The first read error is kept and rethrown later.
 */
package org.tukaani.xz;

import xzcache.BufferCache;
import xzcheck.IntegrityCheck;
import mitatia.IndexTracker;
import xzstream.StreamDescriptor;
import xzstream.StreamHeaderCodec;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class b_2 extends InputStream {
    /**
     * Null before the first read and after each a_2 returns -1, so the next pass of the loop
     * builds a new one.
     */
    public a_2 g;
    /**
     * Gains an entry per finished a_2 and is then checked against the index on the input and the
     * footer's backward size.
     */
    public final IndexTracker h;
    public final StreamDescriptor d;
    public final int c;
    public final IntegrityCheck e;
    public final boolean f;
    public final BufferCache b;
    public InputStream a;
    /**
     * Set once the footer passes, after which nonzero-length reads return -1 at once.
     */
    public boolean i;
    /**
     * Rethrown by available and by later nonzero-length reads once set.
     */
    public IOException j;
    /**
     * One-byte buffer reused by read() so that it can delegate to the array form.
     */
    public final byte[] k;

    public b_2(InputStream in, int memoryLimit) throws IOException {
        // verifyCheck defaults to true here, and the three-argument form adds
        // BufferCache.getDefault().
        this(in, memoryLimit, true);
    }

    public b_2(InputStream in, int memoryLimit, boolean verifyCheck) throws IOException {
        this(in, memoryLimit, verifyCheck, BufferCache.getDefault());
    }

    public b_2(InputStream in, int memoryLimit, boolean verifyCheck, BufferCache cache) throws IOException {
        // Consumes the 12 header bytes through i(in) before delegating, so in must be positioned
        // at the start of the stream.
        this(in, memoryLimit, verifyCheck, b_2.i(in), cache);
    }

    public b_2(InputStream in, int memoryLimit, boolean verifyCheck, byte[] header, BufferCache cache) throws IOException {
        this.g = null;
        this.h = new IndexTracker();
        this.i = false;
        this.j = null;
        this.k = new byte[1];
        this.b = cache;
        this.a = in;
        this.c = memoryLimit;
        this.f = verifyCheck;
        // The header is decoded first because the check type comes from it; an invalid header
        // throws here.
        this.d = StreamHeaderCodec.decodeHeader(header);
        this.e = IntegrityCheck.forType(this.d.checkType);
    }

    // Reads the 12-byte stream header.
    public static byte[] i(InputStream in) throws IOException {
        byte[] bytes = new byte[12];
        new DataInputStream(in).readFully(bytes);
        return bytes;
    }

    @Override
    public int available() throws IOException {
        if (this.a == null) {
            throw new XZIOException("Stream closed");
        }
        if (this.j != null) {
            throw this.j;
        }
        // Reports only what the current a_2 offers, so it gives 0 between a_2 objects even when
        // input remains.
        return (this.g == null ? 0 : this.g.available());
    }

    /**
     * Releases the current a_2 and, when close is true, closes the input. In every case a ends up
     * null, so later calls throw "Stream closed", and a second call does nothing.
     */
    public void c(boolean close) throws IOException {
        if (this.a != null) {
            if (this.g != null) {
                this.g.close();
                this.g = null;
            }
            if (close) {
                try {
                    this.a.close();
                }
                finally {
                    this.a = null;
                }
            }
            this.a = null;
        }
    }

    @Override
    public void close() throws IOException {
        c(true);
    }

    // Reads the stream footer and checks it against the header and the index.
    public final void n() throws IOException {
        final byte[] buf = new byte[12];
        new DataInputStream(this.a).readFully(buf);
        final StreamDescriptor footer = StreamHeaderCodec.decodeFooter(buf);
        // Either mismatch means the header, the index and the footer do not agree.
        if (!StreamHeaderCodec.areFlagsEqual(this.d, footer) || this.h.getIndexSize() != footer.backwardSize) {
            throw new CorruptedInputException("XZ Stream Footer does not match Stream Header");
        }
    }

    @Override
    public int read() throws IOException {
        // Masking with 0xFF makes a byte of 0xFF return 255 rather than -1, so -1 only signals the
        // end of the stream.
        return (this.read(this.k, 0, 1) == -1) ? -1 : (this.k[0] & 0xFF);
    }

    @Override
    public int read(final byte[] buf, int off, int len) throws IOException {
        // off + len < 0 catches int overflow: off 1 with len Integer.MAX_VALUE wraps negative and
        // is rejected.
        if (off < 0 || len < 0 || off + len < 0 || off + len > buf.length) {
            throw new IndexOutOfBoundsException();
        }
        // A zero-length read returns 0 before the closed, error and end checks run.
        if (len == 0) {
            return 0;
        }
        if (this.a == null) {
            throw new XZIOException("Stream closed");
        }
        if (this.j != null) {
            throw this.j;
        }
        if (this.i) {
            return -1;
        }
        int size = 0;
        try {
            while (len > 0) {
                if (this.g == null) {
                    try {
                        this.g = new a_2(this.a, this.e, this.f, this.c, -1L, -1L, this.b);
                    }
                    catch (IndexIndicatorException e) {
                        this.h.validate(this.a);
                        this.n();
                        this.i = true;
                        return (size > 0) ? size : -1;
                    }
                }
                final int ret = this.g.read(buf, off, len);
                if (ret > 0) {
                    size += ret;
                    off += ret;
                    len -= ret;
                }
                else {
                    // A return of 0 retries with the same a_2.
                    if (ret != -1) {
                        continue;
                    }
                    // Recorded before g is dropped, so the later index and footer checks cover
                    // this a_2.
                    this.h.add(this.g.i(), this.g.c());
                    this.g = null;
                }
            }
        }
        catch (IOException e2) {
            // If bytes were already copied they are returned now, and the stored error is thrown
            // on the next call.
            this.j = e2;
            if (size == 0) {
                throw e2;
            }
        }
        return size;
    }
}
