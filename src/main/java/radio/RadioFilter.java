package radio;

import java.util.ArrayList;
import java.util.List;

import storage.VolumeDatabase;

/**
 * Keeps, from the radio information of a subscription, the entries that can fill a radio KPI
 * part: those that carry a cell or a network type. Entries with neither (a subscription seen
 * before any radio report) would only blank the part, so they are dropped; when nothing is left
 * the caller keeps the part as it was.
 */
public class RadioFilter {

    /** The volume database the provider service hands over with the radio statistics cubes. */
    public final VolumeDatabase volumeDatabase;

    public RadioFilter(VolumeDatabase volumeDatabase) {
        this.volumeDatabase = volumeDatabase;
    }

    /**
     * @param radioInformations the radio information of one subscription, may be null
     * @return the entries kept, in the given order; never null
     */
    public List<RadioInformation> filter(List<RadioInformation> radioInformations) {
        List<RadioInformation> kept = new ArrayList<>();
        if (radioInformations == null) {
            return kept;
        }
        for (RadioInformation radioInformation : radioInformations) {
            if (radioInformation != null
                    && (radioInformation.getCellInformation() != null || radioInformation.getNetworkType() != null)) {
                kept.add(radioInformation);
            }
        }
        return kept;
    }
}
