/*
 * Picks a GpsConfiguration from location consent, the server configuration and optional hidden GPS
 * parameters. It checks for a missing configuration first, then withheld location consent, then
 * the enable flag of the chosen parameters. Every branch but the last passes -1 for each numeric
 * setting and false for the final flag.
 */
package config2;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.Gps;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;

import app.consent.ConsentSettings;

public class GpsConfigurationFactory {

    public static GpsConfiguration createGpsConfiguration(ConsentSettings consentSettings, ServerConfiguration configuration, Gps hiddenGpsParameters) {

        GpsConfiguration gpsConfiguration;

        // A null configuration is checked before consent, so with no configuration the first
        // argument is 2 even when location consent is withheld.
        if (configuration == null) {
            // no configuration
            gpsConfiguration =  new GpsConfiguration(2,
                    -1,
                    -1,
                    -1,
                    -1,
                    false);
        } else if (!consentSettings.isLocationEnabled()) {
            // consent no location added. disable GPS
            gpsConfiguration = new GpsConfiguration(3,
                    -1,
                    -1,
                    -1,
                    -1,
                    false);
        } else {

            Gps serverGpsParameters = configuration.getConfiguration().getGps();
            // Hidden parameters, when non-null, replace the server GPS block for the enable check
            // and for the four numeric settings.
            Gps gpsParameters       = (hiddenGpsParameters != null) ? hiddenGpsParameters : serverGpsParameters;

            // GPS disabled by the parameters
            if (!gpsParameters.isEnable()) {
                gpsConfiguration = new GpsConfiguration(2,
                        -1,
                        -1,
                        -1,
                        -1,
                        false);
            } else {
                // The last argument still reads the server block, not the hidden one, so a hidden
                // override cannot change this flag; it is true only if the server location
                // activity type exists and is enabled.
                gpsConfiguration = new GpsConfiguration(1,
                        gpsParameters.getSearchtime(),
                        gpsParameters.getAccuracy(),
                        gpsParameters.getMode(),
                        gpsParameters.getLocationtype(),
                        serverGpsParameters.getLocationActivityType() != null  && serverGpsParameters.getLocationActivityType().isEnable());
            }
        }

        return gpsConfiguration;

    }
}
