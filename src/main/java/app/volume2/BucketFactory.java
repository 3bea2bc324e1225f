/*
 * Builds ApplicationVolumeBucket instances from a raw ApplicationVolume and its ApplicationInfo,
 * converting the numeric connection type into a network generation.
 */
package app.volume2;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

import app.volume3.ApplicationVolume;

public class BucketFactory {
    public ApplicationVolumeBucket createBucket(int state, ApplicationVolume volume, ApplicationInfo application) {
        // Data activity and metered are always false here; byte counts and timestamps pass through
        // unchanged.
        return new ApplicationVolumeBucket(
                state,
                application.getPackageName(),
                application.getApplicationVersion(),
                application.getApplicationName(),
                volume.getBackgroundMode(),
                volume.getRoaming(),
                toNetworkGeneration(volume.getConnectionType()),
                volume.getBeginDataInMillis(),
                volume.getEndDataInMillis(),
                volume.getDownloadedBytes(),
                volume.getUploadedBytes(), false, false,
                volume.getSubscriberId(), volume.getSubscriptionId());
    }

    public EQNetworkGeneration toNetworkGeneration(int pConnectionType) {
        // 0 maps to NORM_GSM, 1 and 3 to WIFI; -1, 2 and any other value give UNKNOWN.
        switch (pConnectionType) {
            case 0:
                return EQNetworkGeneration.NORM_GSM;
            case 1:
                return EQNetworkGeneration.WIFI;
            case 3:
                return EQNetworkGeneration.WIFI;
            case -1:
            case 2:
                return EQNetworkGeneration.UNKNOWN;
        }
        return EQNetworkGeneration.UNKNOWN;
    }
}
