/*
 * Identifies a cell by network code, location code, cell identity and technology. It also carries
 * a TimeRange, a RoamingState, a roaming mode, an enabled flag and a sequence number. matches
 * compares the four integer codes and compares the roaming mode with ==. The TimeRange and
 * RoamingState comparisons are handed to their isSameAs methods. The enabled flag and sequence are
 * not compared, so two keys that differ only there still match.
 */
package vallelix.config.state;

import com.v3d.zalveren.external.manager.RoamingMode;
import vallelix.config.filter.RoamingState;

public class NetworkCellKey implements MonitorState {
    public final int networkCode;
    public final int locationCode;
    public final int cellIdentity;
    public final int technology;
    public final vallelix.config.filter.TimeRange primaryKey;
    public final RoamingState secondaryKey;
    public final RoamingMode roamingMode;
    public final boolean enabled;
    public final Integer sequence;

    /**
     * networkCode, locationCode, cellIdentity and technology are all ints, so swapping any two
     * still compiles. sequence is a boxed Integer and is stored as given, null included.
     */
    public NetworkCellKey(boolean enabled, int networkCode, int locationCode, int cellIdentity, int technology,
                          vallelix.config.filter.TimeRange primary, RoamingState secondary, RoamingMode mode, Integer sequence) {
        this.enabled = enabled;
        this.cellIdentity = cellIdentity;
        this.locationCode = locationCode;
        this.networkCode = networkCode;
        this.technology = technology;
        this.primaryKey = primary;
        this.secondaryKey = secondary;
        this.roamingMode = mode;
        this.sequence = sequence;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        if (!(monitorState instanceof NetworkCellKey)) {
            return false;
        }
        else {
            NetworkCellKey networkCellKey = (NetworkCellKey) monitorState;
            // The integer checks run first and stop at the first mismatch. Once they pass, this
            // instance's primaryKey and secondaryKey must be non-null, or isSameAs throws a
            // NullPointerException.
            return this.networkCode == networkCellKey.networkCode &&
                    this.locationCode == networkCellKey.locationCode &&
                    this.cellIdentity == networkCellKey.cellIdentity &&
                    this.technology == networkCellKey.technology &&
                    this.primaryKey.isSameAs(networkCellKey.primaryKey) &&
                    this.secondaryKey.isSameAs(networkCellKey.secondaryKey) &&
                    this.roamingMode == networkCellKey.roamingMode;
        }
    }

    public int getNetworkCode() {
        return networkCode;
    }

    public int getLocationCode() {
        return locationCode;
    }

    /**
     * May return null, since sequence is a boxed Integer stored exactly as passed.
     */
    public Integer getSequence() {
        return sequence;
    }

    public int getCellIdentity() {
        return cellIdentity;
    }

    public int getTechnology() {
        return technology;
    }

    public RoamingState getSecondaryKey() {
        return secondaryKey;
    }

    public RoamingMode getRoamingMode() {
        return roamingMode;
    }

    public vallelix.config.filter.TimeRange getPrimaryKey() {
        return primaryKey;
    }
}
