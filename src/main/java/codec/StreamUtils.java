/*
 * Static helpers that drain an input stream into a byte array and turn a string into bytes.
 */
package codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

	public static byte[] readAll(InputStream in) throws IOException {
		if (!(in instanceof ByteArrayInputStream)) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			while (true) {
				int r = in.read(buffer, 0, 1024);
				if (r == -1)
					return bytes.toByteArray();
				bytes.write(buffer, 0, r);
			}
		} else {
			// For a ByteArrayInputStream, available() is the exact remaining length, so one read
			// fills the array.
			int size = in.available();
			byte[] buffer = new byte[size];
			in.read(buffer, 0, size);
			return buffer;
		}
	}

	/**
	 * Keeps only the low eight bits of each char, so char 0x141 becomes byte 0x41.
	 */
	public static byte[] toBytes(String str) {
		char[] chars = str.toCharArray();
		byte[] bytes = new byte[chars.length];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) chars[i];
		return bytes;
	}

}
