/*
 * Codec output stream with a static helper that sizes the encoded output.
 */
package codec;

import java.io.OutputStream;

public class Base64OutputStream extends CodecOutputStream {

	public Base64OutputStream(OutputStream out) {
		super(out, Integer.MAX_VALUE);
	}
	
	/**
	 * Four chars for each started three-byte group: 4 bytes give 8, and 0 bytes give 0.
	 */
	public static int encodedLength(byte[] bytes) {
		return ((bytes.length + 2) / 3) * 4;
	}
	
}
