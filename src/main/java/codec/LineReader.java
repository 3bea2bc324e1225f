/*
 * Reads byte-based text one line at a time, turning each byte into one char. Lines end at \n, \r,
 * \r\n, \r\r or \r\r\n, and one growable buffer is reused across calls.
 */
package codec;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public class LineReader extends FilterInputStream {

	public char[] lineBuffer = null;

	public LineReader(InputStream in) {
		super(in);
	}

	@SuppressWarnings("resource")
	public String readLine() throws IOException {
		InputStream in = this.in;
		char buf[] = lineBuffer;

		if (buf == null)
			buf = lineBuffer = new char[128];

		int room = buf.length;
		int offset = 0;
		int c;

		loop: while (true) {
			switch (c = in.read()) {
			case -1:
			case '\n':
				break loop;
			case '\r':
				int c2 = in.read();
				// a doubled carriage return counts as one line end
				if (c2 == '\r')
					c2 = in.read();
				// A byte that follows a line end and starts the next line is pushed back. The
				// stream is swapped once for a PushbackInputStream so that later reads see that
				// byte.
				if ((c2 != '\n') && (c2 != -1)) {
					if (!(in instanceof PushbackInputStream)) {
						this.in = new PushbackInputStream(in);
						in = this.in;
					}
					((PushbackInputStream) in).unread(c2);
				}
				break loop;
			default:
				// When the buffer is full it grows to offset plus 128: a 128-char buffer becomes
				// 256 and keeps its contents.
				if (--room < 0) {
					buf = new char[offset + 128];
					room = buf.length - offset - 1;
					System.arraycopy(lineBuffer, 0, buf, 0, offset);
					lineBuffer = buf;
				}
				buf[offset++] = (char) c;
				break;
			}
		}
		// End of stream with nothing read gives null, but a final line with no terminator is still
		// returned.
		if ((c == -1) && (offset == 0))
			return null;
		return String.copyValueOf(buf, 0, offset);
	}
}
