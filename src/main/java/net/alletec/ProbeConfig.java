/*
 * Immutable set of monitoring settings exposed as a MonitorState. matches decides whether a newly
 * received state equals this one. It compares the enabled flag through the interface, then
 * requires a ProbeConfig and compares every setting, including the host list. The no-argument
 * constructor supplies a disabled default, and normalizeState maps an integer state code to 0, 1
 * or 2.
 */
package net.alletec;

import java.util.ArrayList;

import vallelix.config.state.MonitorState;

public class ProbeConfig implements MonitorState {
    public final boolean enabled;
    public final int maxAgeSeconds;
    public final int retryCount;
    public final int batchSize;
    public final int priority;
    public final int limit;
    public final boolean verbose;
    public final boolean compressed;
    public final boolean secure;
    /**
     * The list itself is mutable and getHosts returns this same reference, so a caller's changes
     * alter this config and its matches results.
     */
    public final ArrayList<String> hosts;
    public final int version;

    public ProbeConfig(boolean enabled,
                       int maxAgeSeconds,
                       int retryCount,
                       int batchSize,
                       int priority,
                       int limit,
                       boolean verbose,
                       boolean compressed,
                       boolean secure,
                       ArrayList<String> hosts,
                       int version) {
        this.enabled = enabled;
        this.maxAgeSeconds = maxAgeSeconds;
        this.retryCount = retryCount;
        this.batchSize = batchSize;
        this.priority = priority;
        this.limit = limit;
        this.verbose = verbose;
        this.compressed = compressed;
        this.secure = secure;
        this.hosts = hosts;
        this.version = version;
    }

    /**
     * 1 and 2 pass through; every other code, e.g. 5 or -1, becomes 0.
     */
    public static int normalizeState(int state) {
        int newState;
        switch (state) {
            case 1:
                newState = 1;
                break;
            case 2:
                newState = 2;
                break;
            default:
                newState = 0;
                break;
        }

        return newState;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean matches(MonitorState newState) {
        // The enabled flag is the only setting readable from a general MonitorState, so it is
        // compared before the cast.
        if (newState.isEnabled() != enabled) {
            return false;
        }
        if (!(newState instanceof ProbeConfig)) {
            return false;
        }
        ProbeConfig newProbeConfig = (ProbeConfig) newState;
        // Hosts are compared with ArrayList.equals, which needs the same elements in the same
        // order; every other setting must match exactly.
        if (!newProbeConfig.getHosts().equals(hosts) ||
                newProbeConfig.getRetryCount() != retryCount ||
                newProbeConfig.getMaxAgeSeconds() != maxAgeSeconds ||
                newProbeConfig.getBatchSize() != batchSize ||
                newProbeConfig.getPriority() != priority ||
                newProbeConfig.isVerbose() != verbose ||
                newProbeConfig.isCompressed() != compressed ||
                newProbeConfig.isSecure() != secure ||
                newProbeConfig.getLimit() != limit ||
                newProbeConfig.getVersion() != version) {
            return false;
        }
        return true;
    }

    public ProbeConfig() {
        // Defaults are disabled, a maximum age of 3600 seconds (one hour), zero counts and limits,
        // all flags off, an empty host list and version -1.
        this(false, 60 * 60, 0, 0, 0, 0, false, false, false, new ArrayList<String>(0), -1);
    }

    public int getVersion() {
        return this.version;
    }

    public int getMaxAgeSeconds() {
        return maxAgeSeconds;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public ArrayList<String> getHosts() {
        return hosts;
    }

    public int getLimit() {
        return limit;
    }

    public int getPriority() {
        return priority;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isVerbose() {
        return verbose;
    }
}
