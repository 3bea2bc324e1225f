package app.config3;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.ClusterStatus;
import com.v3d.zalveren.external.manager.agentinformation.EQLicenseStateIdle;

import java.net.URL;
import java.util.HashMap;

import vallelix.config.filter.SubscriptionInfo2;
import vallelix.config.filter.UrlPair;
import vallelix.config.state.MonitorState;

/**
 * Ensemble d'informations de configurations.<br><br>
 * Permet de fournir les informations de configurations aux monitors.
 */
public class ConfigurationState {

    /**
     * Are we active?
     */
    public final boolean active;

    /**
     * Current config version
     */
    public final long version;

    /**
     * Campaign id
     */
    public final int campaignId;

    /**
     * All the urls
     */
    public final UrlPair settings;

    /**
     * Hashmap of all monitor state
     */
    public final HashMap<String, MonitorState> tasks;

    /**
     * The cluster status
     */
    public final ClusterStatus clusterStatus;

    /**
     * The subscription option
     */
    public final SubscriptionInfo2 options;

    /**
     * The data priority
     */
    public final int priority;

    /**
     * Default constructor
     *
     * @param version Current config version
     * @param campaignId Campaign id
     * @param tasks Hashmap of all monitor state
     */
    public ConfigurationState(boolean active, EQLicenseStateIdle portalEgc, long version, int campaignId, int maxCampaigns, UrlPair settings, GpsConfiguration gpsExternalConfiguration, SubscriptionInfo2 subscription, HashMap<String, MonitorState> tasks, URL portalSsdpDescriptor, ClusterStatus clusterStatus, int dataPriority){
        // Only these fields are kept; portalEgc, maxCampaigns, the GPS configuration and the SSDP
        // descriptor are accepted but dropped.
        this.active=active;
        this.version = version;
        this.campaignId = campaignId;
        this.settings = settings;
        this.options = subscription;
        // The map is stored by reference, so later changes to it show up through this state.
        this.tasks = tasks;
        this.clusterStatus = clusterStatus;
        this.priority = dataPriority;
    }

    /**
     * Get the current task configuration<br>
     * Can be null
     *
     * @param taskName Name of the task
     * @return Task state
     */
    public MonitorState getTask(String taskName) {
        // Returns null both for an unknown name and for a name mapped to null.
        if(tasks.containsKey(taskName)){
            return tasks.get(taskName);
        }
        return null;
    }

    /**
     * @return the clusterStatus
     */
    public ClusterStatus getClusterStatus() {
        return clusterStatus;
    }

    public int getPriority() {
        return priority;
    }

    public HashMap<String,MonitorState> getTasks() {
        return tasks;
    }

    /**
     * Accessor
     * @return Campaign id
     */
    public int getCampaignId() {
      return campaignId;
    }

    /**
     * Accessor
     * @return Subscription Options
     */
    public SubscriptionInfo2 getOptions() {
      return options;
    }

    /**
     * Accessor
     * @return Current configuration version
     */
    public long getVersion() {
        return version;
    }

    /**
     * Accessor
     * @return Urls
     */
    public UrlPair getSettings() {
        return settings;
    }

    /**
     * Accessor
     * @return true if the EQ project is active
     */
    public boolean isActive() {
      return active;
    }
}
