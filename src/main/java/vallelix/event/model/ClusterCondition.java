package vallelix.event.model;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.internal.configuration.customer.ClusterIdProvider;

/**
 * Cluster condition
 */

public class ClusterCondition implements Condition {

    /**
     * User activity condition
     */
    public final boolean userActivity;
    /**
     * Time to live for the cluster id.
     */
    public final long ttl;
    /**
     * Cluster id.
     */
    public final String clusterId;
    /**
     * Provider to provide cluster id.
     */
    public final ClusterIdProvider clusterProvider;
    /**
     * Wifi mode flag
     */
    public final boolean wifiMode;

    /**
     * Default constructor
     */
    public ClusterCondition() {
        // The default uses ttl -1, the id "undefined", the DISABLED provider and wifi mode on.
        this(false, -1, "undefined", ClusterIdProvider.DISABLED, true);
    }

    /**
     * Base constructor
     *
     * @param userActivity   User activity condition
     * @param ttl            Time to live for cluster id.
     * @param clusterId      Cluster Id used to filter.
     * @param clusterProvier Provider used to fetch cluster id.
     * @param wifiMode       Wifi mode flag
     */
    public ClusterCondition(boolean userActivity, long ttl, String clusterId, ClusterIdProvider clusterProvier, boolean wifiMode) {
        this.userActivity = userActivity;
        this.ttl = ttl;
        this.clusterId = clusterId;
        this.clusterProvider = clusterProvier;
        this.wifiMode = wifiMode;
    }

    @Override
    public boolean isUserActivity() {
        return userActivity;
    }

    @Override
    public boolean matches(Condition condition) {
        // The ttl is a primitive compared with ==; the id and provider are compared with equals.
        return condition instanceof ClusterCondition && userActivity == ((ClusterCondition) condition).userActivity
                && ttl == ((ClusterCondition) condition).ttl && wifiMode == ((ClusterCondition) condition).wifiMode
                && clusterId.equals(((ClusterCondition) condition).clusterId)
                && clusterProvider.equals(((ClusterCondition) condition).clusterProvider);
    }

    /**
     * Getter get Cluster Provider
     */
    public ClusterIdProvider getClusterProvider() {
        return clusterProvider;
    }

    /**
     * Getter ttl
     */
    public long getTtl() {
        return ttl;
    }

    /**
     * Getter clusterId
     */
    public String getClusterId() {
        return clusterId;
    }

    @Override
    public GpsConfiguration getGps() {
        return new GpsConfiguration();
    }
}
