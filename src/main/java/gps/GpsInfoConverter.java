package gps;

import com.v3d.android.library.location.LocationInformation;
import com.v3d.zalveren.external.manager.result.enums.EQLocationStatus;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

/**
 * Writes a location fix into the GPS part of a KPI.
 */
public class GpsInfoConverter {

    /**
     * Fills part from the fix and returns it; a null fix leaves the part as it is.
     */
    public EQGpsKpiPart convert(EQGpsKpiPart part, LocationInformation information) {
        if (part == null || information == null) {
            return part;
        }
        part.setLatitude(information.getLatitude());
        part.setLongitude(information.getLongitude());
        part.setAltitude(information.getAltitude());
        part.setAccuracy((double) information.getAccuracy());
        part.setSpeed(information.getSpeed());
        part.setTime(information.getTime());
        switch (information.getSource()) {
            case GPS:
                part.setProvider(2);
                part.setStatus(EQLocationStatus.GPS_ONLY);
                break;
            case NETWORK:
                part.setProvider(1);
                part.setStatus(EQLocationStatus.NETWORK_ONLY);
                break;
            case FUSED:
                part.setProvider(6);
                part.setStatus(EQLocationStatus.BOTH);
                break;
            default:
                part.setProvider(0);
                break;
        }
        return part;
    }

    /** Same as convert */
    public EQGpsKpiPart merge(EQGpsKpiPart part, LocationInformation information) {
        return convert(part, information);
    }
}
