package playservices;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import availability.AvailabilityBase;

/**
 * Play Services availability wrapper around the {@link GoogleApiAvailability} API
 */
public class PlayServicesAvailability extends AvailabilityBase {

	/**
	 * Check the Play Services availability
	 * @param context the current application context
	 * @return {@code true} if Play Services are available on the current device, {@code false} otherwise
	 */
	public static boolean isAvailable(Context context) {
		// Any status other than ConnectionResult.SUCCESS, such as missing, disabled or out of date
		// services, counts as unavailable, so callers get a plain yes or no.
		final int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
		return (errorCode == ConnectionResult.SUCCESS);
	}

	
}
