/*
 * Adds projected planar coordinates to KPIs: for an EQKpiBase carrying a valid GPS part,
 * LambertProjection.toLambert converts its latitude, longitude and altitude, and the first two
 * results are stored in the KPI's custom part. accept returns true only when those values were
 * written.
 */
package app.kpi.lambert;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.part.EQCustomKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

import app.kpi3.KpiFilter;
import app.log.LogHelper;

/**
 * KPI processor that handles V3D-LAMBERT (lambert coordinates)
 */
public class LambertKpiProcessor extends KpiFilter {

    /**
     * Lambert processing used to add (X; Y) coordinates to the KPI
     * when it carries a valid GPS position.
     */
    @Override
    public boolean accept(EQKpiInterface kpi) {

        if (kpi instanceof EQKpiBase) {
            LogHelper.debug("V3D-LAMBERT", "BEGIN");

            EQKpiBase location = ((EQKpiBase) kpi);

            EQGpsKpiPart gpsKpiPart = location.getGpsInfos();
            if (gpsKpiPart != null && gpsKpiPart.isValid()) {

                LogHelper.debug("V3D-LAMBERT", "DOING");

                double[] coordinates = LambertProjection.toLambert(gpsKpiPart.getLatitude(), gpsKpiPart.getLongitude(), gpsKpiPart.getAltitude());
                if (coordinates.length == 3) {
                    EQCustomKpiPart customKpiPart = location.getCustomKpiPart();
                    // A missing custom part is created and attached first, so the coordinates land
                    // on the KPI itself.
                    if (customKpiPart == null) {
                        customKpiPart = new EQCustomKpiPart();
                        location.setCustomKpiPart(customKpiPart);
                    }
                    // toLambert puts northing at index 0 and easting at index 1, so customDouble1
                    // receives northing.
                    customKpiPart.setCustomDouble1(coordinates[0]);
                    customKpiPart.setCustomDouble2(coordinates[1]);

                    return true;
                }
            } else {
                LogHelper.debug("V3D-LAMBERT", "NO GPS");
            }
        }

        // Non-EQKpiBase KPIs and those without valid GPS are rejected.
        return false;
    }
}
