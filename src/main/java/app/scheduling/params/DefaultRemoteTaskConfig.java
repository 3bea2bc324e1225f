/*
 * Subclass of RemoteTaskConfig that adds no fields and passes every constructor argument unchanged
 * to the parent.
 */
package app.scheduling.params;

import com.v3d.zalveren.external.ClusterStatus;
import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.task.ScheduleCriteria;

import java.net.URL;
import java.util.List;

import vallelix.session.model.ItemGroup;

public class DefaultRemoteTaskConfig extends RemoteTaskConfig {


    /**
     * The empty body still runs the parent's no-arg constructor, so the instance gets
     * RemoteTaskConfig's default values.
     */
    public DefaultRemoteTaskConfig() {

    }

    public DefaultRemoteTaskConfig(boolean active, int priority, String name, URL endpoint, List<ItemGroup> nodes, long timeout, int retryCount, int maxCount, boolean wifiOnly, boolean gpsRequired, boolean roamingAllowed, int intervalSec, ClusterStatus clusterStatus, RoamingMode roamingMode, int slotCount, ScheduleCriteria criteria) {
        super(active, priority, name, endpoint, nodes, timeout, retryCount, maxCount, wifiOnly, gpsRequired, roamingAllowed, intervalSec, clusterStatus, roamingMode, slotCount, criteria);

    }

    /**
     * Returns false, the same as the inherited implementation.
     */
    @Override
    public boolean isRepeating() {
        return false;
    }

}
