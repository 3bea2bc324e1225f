package volumekpi;

import com.v3d.zalveren.internal.provider.events.EQVolumePerApplicationChanged;

import appstats.ConvertedUsage;

/**
 * Turns a volume event into a volume entry of the application statistics cubes. State 2
 * (foreground) counts the bytes as foreground volume, any other state as background volume.
 */
public class VolumeKpiConverter {

    public VolumeKpiConverter() {
    }

    public ConvertedUsage convert(EQVolumePerApplicationChanged event) {
        boolean foreground = event.getState() == 2;
        long dl = event.getDownloadVolume();
        long ul = event.getUploadVolume();
        Integer subscriptionId = event.getSubscriptionId();
        return new ConvertedUsage(true, 0, event.getPackageName(), event.getApplicationName(), event.getApplicationVersion(),
                event.getRoaming(), event.getGeneration(), event.getBeginTimestampInMillis(), event.getEndTimestampInMillis(),
                event.getSubscriberId(), subscriptionId != null ? subscriptionId : -1,
                foreground ? dl : 0, foreground ? ul : 0, foreground ? 0 : dl, foreground ? 0 : ul,
                0, 0, dl, ul, 0d, 0d, 0, 0, null, null,
                0, 0, null);
    }
}
