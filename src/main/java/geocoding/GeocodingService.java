package geocoding;

import android.location.Address;
import android.location.Geocoder;

import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

import app.log.LogHelper;

import java.io.IOException;
import java.util.List;

/**
 * Geocoding service managing location reverse operation
 *
 */

public class GeocodingService {

    /**
     * Shared with every task the manager creates, so its locale is fixed when the manager is
     * built.
     */
    public final Geocoder geocoder;

    public GeocodingService(Geocoder geocoder) {
        this.geocoder = geocoder;
    }

    /**
     * Returns a copy of the given EQGpsKpiPart object with the address fields filled,
     * from a longitude/latitude given by an EQGpsKpiPart object, or null on failure.
     *
     * @param inputKpiPart : a KPI holding the latitude/longitude values to process
     * @param maxResults   : the max number of results wanted
     */
    public EQGpsKpiPart reverseGeocode(EQGpsKpiPart inputKpiPart, int maxResults) {
        // Stays null on an empty result, a null result or an IOException; a null return means
        // failure to the caller.
        EQGpsKpiPart kpiPart = null;
        try {
            // Reverse geocode the coordinates
            List<Address> addresses = geocoder.getFromLocation(
                    inputKpiPart.getLatitude(),
                    inputKpiPart.getLongitude(),
                    maxResults);

            // Retrieve the first ranked object between all of them
            if ((addresses != null) && (addresses.size() > 0)) {
                // We received GEOCODING success
                LogHelper.info("ACME-KPI-POSTPROCESSING", "onGeocodingSucceeded");

                // this is the geocoding logic on KPI -> saving geocoding information
                kpiPart = new EQGpsKpiPart(inputKpiPart);

                // Extract address
                Address addressJson = addresses.get(0);
                LogHelper.verbose("ACME-KPI-POSTPROCESSING", addressJson.toString());
                // A negative max address line index means the address has no lines, so an empty
                // string is stored instead of calling getAddressLine.
                kpiPart.setAddress(addressJson.getMaxAddressLineIndex() >= 0 ? addressJson.getAddressLine(0) : "");
                kpiPart.setZipCode(addressJson.getPostalCode());
                kpiPart.setCity(addressJson.getLocality());
                kpiPart.setCountryCode(addressJson.getCountryCode());
            } else {
                LogHelper.warn("ACME-KPI-POSTPROCESSING", "onGeocodingFailed");
            }

        } catch (IOException e) {
            // Network or backend errors are only logged and end in the same null result as an
            // empty lookup.
            LogHelper.debug("ACME-KPI-POSTPROCESSING", "Geocoding failed: " + e.getLocalizedMessage());
        }

        LogHelper.info("ACME-KPI-POSTPROCESSING", "return kpiPart : " + kpiPart);
        // The input part is never modified; a new EQGpsKpiPart is built from it, and only that
        // copy holds the address fields.
        return kpiPart;
    }

}
