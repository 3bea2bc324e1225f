package location;

import android.content.Context;

import com.orange.labs.speedtestcore.model.location.LocationCapture;
import com.orange.orangeetmoi.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Location captures and rate texts of the speed test. Rates are in kbit/s: from 1000 kbit/s on
 * they show in Mbit/s with one decimal.
 */
public final class LocationCalculator {

    private static final float KBPS_PER_MBPS = 1000f;

    private LocationCalculator() {
    }

    public static LocationCapture calculate(double altitude, double latitude, double longitude, float accuracy,
                                            String addressText, int satellitesNumber) {
        LocationCapture locationCapture = new LocationCapture();
        locationCapture.setAltitude(altitude);
        locationCapture.setLatitude(latitude);
        locationCapture.setLongitude(longitude);
        locationCapture.setAccuracy(accuracy);
        locationCapture.setAddressText(addressText);
        locationCapture.setSatellitesNumber(satellitesNumber);
        return locationCapture;
    }

    public static String formatRateValue(Context context, float rateKbps) {
        if (rateKbps >= KBPS_PER_MBPS) {
            return String.format(Locale.getDefault(), "%.1f", rateKbps / KBPS_PER_MBPS);
        }
        return String.format(Locale.getDefault(), "%d", Math.round(rateKbps));
    }

    public static String formatRateUnit(Context context, float rateKbps) {
        return context.getString(rateKbps >= KBPS_PER_MBPS ? R.string.st_unit_mbps : R.string.st_unit_kbps);
    }

    public static CharSequence formatRate(Context context, float rateKbps) {
        return formatRateValue(context, rateKbps) + " " + formatRateUnit(context, rateKbps);
    }

    /**
     * Text read by accessibility services: the unit abbreviation spelled out.
     */
    public static String formatRateDescription(Context context, String rateText) {
        return rateText
                .replace(context.getString(R.string.st_unit_mbps), context.getString(R.string.st_unit_mbps_description))
                .replace(context.getString(R.string.st_unit_kbps), context.getString(R.string.st_unit_kbps_description));
    }

    /**
     * Test date as sent to the measurement server.
     */
    public static String formatDate(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timestamp));
    }
}
