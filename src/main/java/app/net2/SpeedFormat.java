/*
 * Converts a byte count and a duration into a rate in kilobits per second, and formats numbers
 * with a US decimal point, at most three fraction digits and no grouping.
 */
package app.net2;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class SpeedFormat {
	public static double computeBitrate(Long pSizeInBytes, Long pDurationInMs) {
		if (pSizeInBytes != null && pDurationInMs != null && pDurationInMs > 0 && pSizeInBytes > 0) {
			double sizeKb = pSizeInBytes / 1000d;
			double durationSec = (pDurationInMs / 1000d);
			// Kilobytes of 1000 bytes, divided by seconds, times 8: 125000 bytes in 1000 ms gives
			// 125 / 1 * 8 = 1000.0. Missing or non-positive inputs give 0 here but null from
			// computeBitrateFloat.
			return sizeKb / durationSec * 8;
		} else {
			return 0;
		}
	}

	public static String formatDouble(Double pDouble) {
		if (pDouble != null) {
			NumberFormat nf = NumberFormat.getInstance(Locale.US);
			DecimalFormat decf = (DecimalFormat) nf;
			// Example: 1234.56789 formats as "1234.568", and 2.0 formats as "2".
			decf.setMaximumFractionDigits(3);
			decf.setDecimalSeparatorAlwaysShown(false);
			decf.setGroupingUsed(false); // don't use "1,234.57", just "1234.57"
			return decf.format(pDouble);
		} else {
			return null;
		}
	}

	public static String formatFloat(Float pFloat) {
		if (pFloat != null) {
			NumberFormat nf = NumberFormat.getInstance(Locale.US);
			DecimalFormat decf = (DecimalFormat) nf;
			decf.setMaximumFractionDigits(3);
			decf.setDecimalSeparatorAlwaysShown(false);
			decf.setGroupingUsed(false); // don't use "1,234.57", just "1234.57"
			return decf.format(pFloat);
		} else {
			return null;
		}
	}

	public static Float computeBitrateFloat(Long pSizeInBytes, Long pDurationInMs) {
		if (pSizeInBytes != null && pDurationInMs != null && pSizeInBytes > 0 && pDurationInMs > 0) {
			float sizeKb = pSizeInBytes / 1000f;
			float durationSec = (pDurationInMs / 1000f);
			return sizeKb / durationSec * 8f;
		} else {
			return null;
		}
	}
}
