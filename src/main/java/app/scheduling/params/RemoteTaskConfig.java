/*
 * Holds the settings for a remote task: active flag and priority, a name and endpoint URL, a list
 * of ItemGroup nodes, timeout, retry and count limits, network conditions, interval, cluster
 * status, roaming mode, slot count and schedule criteria. All fields are public final and set once
 * in the constructor, and the getters return them as stored. isRepeating always returns false
 * here, and DefaultRemoteTaskConfig extends this class.
 */
package app.scheduling.params;

import com.v3d.zalveren.external.ClusterStatus;
import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.task.ScheduleCriteria;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import vallelix.session.model.ItemGroup;

public class RemoteTaskConfig implements ScheduledTaskConfig {


    public final boolean active;
    public final int priority;
    public final String name;
    public final URL endpoint;
    /**
     * Stored by reference, so the caller's list and getNodes share one instance.
     */
    public final List<ItemGroup> nodes;
    /**
     * Filled from the constructor's timeout argument with no unit conversion.
     */
    public final long timeoutMs;
    public final int retryCount;
    public final int maxCount;
    public final boolean wifiOnly;
    public final boolean gpsRequired;
    public final boolean roamingAllowed;
    public final int intervalSec;
    public final ClusterStatus clusterStatus;
    /**
     * Kept alongside roamingAllowed; the constructor sets the two independently, so nothing here
     * keeps them consistent.
     */
    public final RoamingMode roamingMode;
    public final int slotCount;
    public final ScheduleCriteria criteria;

    public RemoteTaskConfig(boolean active, int priority, String name, URL endpoint, List<ItemGroup> nodes, long timeout, int retryCount, int maxCount, boolean wifiOnly, boolean gpsRequired, boolean roamingAllowed, int intervalSec, ClusterStatus clusterStatus, RoamingMode roamingMode, int slotCount, ScheduleCriteria criteria) {
        this.active = active;
        this.priority = priority;
        this.name = name;
        this.endpoint = endpoint;
        this.nodes = nodes;
        this.timeoutMs = timeout;
        this.retryCount = retryCount;
        this.maxCount = maxCount;
        this.wifiOnly = wifiOnly;
        this.gpsRequired = gpsRequired;
        this.roamingAllowed = roamingAllowed;
        this.intervalSec = intervalSec;
        this.clusterStatus = clusterStatus;
        this.roamingMode = roamingMode;
        this.slotCount = slotCount;
        this.criteria = criteria;
    }

    public RemoteTaskConfig() {
        // Default instance: inactive, null endpoint, empty node list, MASTER cluster status,
        // roaming OFF, false for every network flag, and -1 for every numeric field, including the
        // timeout.
        this(false, -1, "", null, new ArrayList<ItemGroup>(), -1, -1, -1, false, false, false, -1, ClusterStatus.MASTER, RoamingMode.OFF, -1, new ScheduleCriteria());
    }

    @Override
    public boolean isRepeating() {
        return false;
    }

    @Override
    public ScheduleCriteria getCriteria() {
        return criteria;
    }

    public ClusterStatus getClusterStatus() {
        return clusterStatus;
    }

    public int getSlotCount() {
        return slotCount;
    }

    public String getName() {
        return name;
    }

    public int getIntervalSec() {
        return intervalSec;
    }

    public int getPriority() {
        return priority;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public URL getEndpoint() {
        return endpoint;
    }

    public RoamingMode getRoamingMode() {
        return roamingMode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public List<ItemGroup> getNodes() {
        return nodes;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public boolean isRoamingAllowed() {
        return roamingAllowed;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isGpsRequired() {
        return gpsRequired;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }
}
