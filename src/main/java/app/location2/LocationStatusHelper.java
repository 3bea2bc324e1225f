/*
 * Reports which location providers the OS has enabled, mapping the GPS and network provider flags
 * to one EQLocationStatus value and logging both flags.
 */
package app.location2;

import android.content.Context;
import android.location.LocationManager;

import com.v3d.zalveren.external.manager.result.enums.EQLocationStatus;

import app.log.LogHelper;

/**
 * Class for get location status
 */
public class LocationStatusHelper
{

    /**
     * @param pContext
     *            simple context to get location manager
     *
     * @return LocationStatus
     */
    public static EQLocationStatus getLocationStatus(Context pContext)
    {
        // Uses the application context, so the caller may pass any Context.
        LocationManager locationManager = (LocationManager) pContext.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);

        // Without a LocationManager the method returns NOT_AVAILABLE; with one, the four flag
        // combinations map to BOTH, GPS_ONLY, NETWORK_ONLY or DISABLE_BY_OS, so GPS on and network
        // off gives GPS_ONLY.
        if (locationManager != null)
        {
            boolean GPS_STATE = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean NETWORK_STATE = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            LogHelper.info("V3D-EQ-GLS", "GPS PROVIDER:" + GPS_STATE + ", Network PROVIDER:" + NETWORK_STATE);

            if (GPS_STATE && NETWORK_STATE)
            {
                return EQLocationStatus.BOTH;
            }
            else if (GPS_STATE)
            {
                return EQLocationStatus.GPS_ONLY;
            }
            else if (NETWORK_STATE)
            {
                return EQLocationStatus.NETWORK_ONLY;
            }
            else
            {
                return EQLocationStatus.DISABLE_BY_OS;
            }
        }
        return EQLocationStatus.NOT_AVAILABLE;
    }
}
