/*
 * Sends each written byte to encodeByte. A space goes as '_' unflagged. Control bytes, bytes 127
 * and up, and characters in the chosen special set go flagged, and the rest go unflagged. fullMail
 * picks the longer special set.
 */
package codec;

import java.io.IOException;
import java.io.OutputStream;

public class QuotedPrintableOutputStream extends NCodecOutputStream {

	public static String SPECIAL_CHARS = "=_?\"#$%&'(),.:;<>@[\\]^`{|}~";
	public static String BASIC_SPECIAL_CHARS = "=_?";
	public String specialChars;

	public QuotedPrintableOutputStream(OutputStream out, boolean fullMail) {
		super(out, Integer.MAX_VALUE);
		specialChars = fullMail ? SPECIAL_CHARS : BASIC_SPECIAL_CHARS;
	}

	/**
	 * Sizes the output by the same rule, counting 3 for each byte that write would flag and 1
	 * otherwise: "a=b" gives 1+3+1 = 5.
	 */
	public static int encodedLength(byte[] bytes, boolean fullMail) {
		String specialChars = fullMail ? SPECIAL_CHARS : BASIC_SPECIAL_CHARS;
		int len = 0;
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 255 turns signed bytes such as -1 into 255, so the range tests work.
			int b = 255 & (int) bytes[i];
			if ((b < 32) || (b >= 127) || (specialChars.indexOf(b) >= 0))
				len += 3;
			else
				len++;
		}
		return len;
	}

	@Override
	public void write(int b) throws IOException {
		int ub = b & 255;
		if (ub == 32)
			encodeByte('_', false);
		else if ((ub < 32) || (ub >= 127) || (specialChars.indexOf(ub) >= 0))
			encodeByte(ub, true);
		else
			encodeByte(ub, false);
	}

}
