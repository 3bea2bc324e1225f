/*
 * Immutable snapshot of a cluster's settings and progress. Each constructor argument goes into a
 * public final field, and the getters return those fields unchanged. This covers identity values,
 * an endpoint URL, a list of item groups, a timestamp, attempt and retry counters, sync,
 * visibility and lock flags, a status and a roaming mode. matches always returns false, so
 * comparing two cluster states never treats them as equal, even when every value is the same.
 */
package vallelix.config.state;

import com.v3d.zalveren.external.ClusterStatus;
import com.v3d.zalveren.external.manager.RoamingMode;

import java.net.URL;
import java.util.List;

public class ClusterState implements MonitorState {
    public final int version;
    public final int id;
    /**
     * The list is held by reference, not copied, so anyone holding it can still change its
     * contents after construction.
     */
    public final List<vallelix.session.model.ItemGroup> groups;
    public final int size;
    public final boolean enabled;
    public final String name;
    public final boolean locked;
    public final boolean visible;
    public final boolean syncEnabled;
    public final URL url;
    public final int retryLimit;
    public final RoamingMode roamingMode;
    public final ClusterStatus status;
    public final long timestamp;
    public final int attempts;

    /**
     * The argument order differs from the field order, and version and size come last. Several
     * ints sit side by side, for example attempts and retryLimit, so swapping them still compiles
     * without warning.
     */
    public ClusterState(boolean enabled, int id, String name, URL url, List<vallelix.session.model.ItemGroup> groups,
                        long timestamp, int attempts, int retryLimit, boolean syncEnabled, boolean visible,
                        boolean locked, ClusterStatus status, RoamingMode roamingMode, int version, int size) {
        this.enabled = enabled;
        this.id = id;
        this.name = name;
        this.url = url;
        this.groups = groups;
        this.timestamp = timestamp;
        this.attempts = attempts;
        this.retryLimit = retryLimit;
        this.syncEnabled = syncEnabled;
        this.visible = visible;
        this.locked = locked;
        this.status = status;
        this.roamingMode = roamingMode;
        this.version = version;
        this.size = size;
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        // Always false, even for the same instance, so a comparison reports a difference every
        // time.
        return false;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public ClusterStatus getStatus() {
        return this.status;
    }

    public int getSize() {
        return this.size;
    }

    public String getName() {
        return this.name;
    }

    public int getVersion() {
        return this.version;
    }

    public int getId() {
        return this.id;
    }

    public int getAttempts() {
        return attempts;
    }

    public URL getUrl() {
        return this.url;
    }

    public RoamingMode getRoamingMode() {
        return this.roamingMode;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    /**
     * Returns the groups list, under the name getEvents. It is the same list object that was
     * passed to the constructor.
     */
    public List<vallelix.session.model.ItemGroup> getEvents() {
        return this.groups;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }
}
