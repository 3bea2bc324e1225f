package alerting;

import com.v3d.zalveren.internal.alerting.engine.alert.ApplicationVolumeAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.BaseAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.BatteryAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.MobileVolumeAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.NoCoverageAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.RoamingVolumeAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.VoiceDurationAlert;
import com.v3d.zalveren.internal.alerting.engine.alert.WiFiVolumeAlert;

/**
 * Index of the kind of an alert, as the alerting manager stores and removes them: cellular volume
 * 0, Wi-Fi volume 1, roaming volume 2, application volume 3, no coverage 4, call duration 5,
 * battery 6; -1 for any other alert.
 */
public final class AlertTypeIndexer {

    private AlertTypeIndexer() {
    }

    public static int indexOf(BaseAlert alert) {
        if (alert instanceof MobileVolumeAlert) {
            return 0;
        } else if (alert instanceof WiFiVolumeAlert) {
            return 1;
        } else if (alert instanceof RoamingVolumeAlert) {
            return 2;
        } else if (alert instanceof ApplicationVolumeAlert) {
            return 3;
        } else if (alert instanceof NoCoverageAlert) {
            return 4;
        } else if (alert instanceof VoiceDurationAlert) {
            return 5;
        } else if (alert instanceof BatteryAlert) {
            return 6;
        }
        return -1;
    }
}
