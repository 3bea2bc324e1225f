package location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.orange.labs.usagesqualityui.location.LocationCapture;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

/**
 * Reverse Geocoding TASK.
 * This task is on charge to call the Geocoder object in order to reverse the location to obtain
 * the address text and the locality of the device location.
 *
 */
public class ReverseGeocodingTask extends AsyncTask<Pair<Double, Double>, Void, Void> {
    /**
     * Listener interface for Reverse Geocoding handling (see below)
     */
    public interface ReverseGeocodingListener {
        /**
         * callback triggered when the address is resolve (not null)
         *
         * @param locationCapture
         */
        void onAddressResolved(LocationCapture locationCapture);

        /**
         * callback triggered when the address cannot be resolved (null)
         */
        void onAddressUnavailable();
    }

    // listener receiving task
    public ReverseGeocodingListener listener;

    // task returned locationCapture : either null either with AddressText and Locality filled
    public LocationCapture locationCapture = null;

    // context is needed to call the Geocoder object. can be leaked .....
    public Context context = null;

    /**
     * constructor.
     *
     * @param listener the listener handling the result
     * @param context  the context
     */
    public ReverseGeocodingTask(ReverseGeocodingListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Task in charge of calling the reverse geocoding.
     *
     * @param param the params with latitude and longitude
     * @return null
     */
    @Override
    public Void doInBackground(Pair<Double, Double>... param) {
        // Only the first pair is used; a null pair leaves the result null.
        if (param[0] != null) {
            // Address text is requested in the French locale.
            Geocoder geocoder = new Geocoder(context, Locale.FRANCE);

            List<Address> addresses = null;
            try {
                // Asks for at most one address.
                addresses = geocoder.getFromLocation(param[0].component1(), param[0].component2(), 1);
            } catch (IOException e) {
                // no address available
            }
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                locationCapture = new LocationCapture();
                // Uses address line 0, which holds the full address text.
                locationCapture.setAddressText(address.getAddressLine(0));
                locationCapture.setLocality(address.getLocality());
                locationCapture.setLongitude(address.getLongitude());
                locationCapture.setLatitude(address.getLatitude());
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener != null) {
            if (locationCapture != null) {
                // Runs on the main thread after doInBackground, where locationCapture was set.
                listener.onAddressResolved(locationCapture);
            } else {
                listener.onAddressUnavailable();
            }
        }
    }
}
