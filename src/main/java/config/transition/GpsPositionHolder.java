/*
 * Keeps the last valid GPS KPI part in a lazily created shared instance. setPosition ignores
 * invalid fixes, so getPosition returns the last valid one, or null if none has been set.
 */
package config.transition;

import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

public class GpsPositionHolder {

    public static final Object LOCK = new Object();
    public static GpsPositionHolder instance = null;

    public EQGpsKpiPart position;

    public static GpsPositionHolder getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new GpsPositionHolder();
            }
            return instance;
        }
    }

    public void setPosition(EQGpsKpiPart lastLocation) {
        if (lastLocation.isValid()) {
            position = lastLocation;
        }
    }

    public EQGpsKpiPart getPosition() {
        return position;
    }
}
