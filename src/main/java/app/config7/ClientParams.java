/*
 * Immutable bundle of settings that ServerConfigLoader turns into configuration request
 * parameters. Every field is public and final and is set once by the constructor, and each getter
 * returns its field directly.
 */
package app.config7;

import com.v3d.zalveren.external.ClusterStatus;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

import java.net.URL;

/**
 * Client parameters
 */
public class ClientParams {
    public final URL serverUrl;
    public final String sessionId;
    public final int protocolVersion;
    public final EQGpsKpiPart gpsPart;
    /**
     * A value of -1 makes ServerConfigLoader request the uncompressed configuration.
     */
    public final long startTime;
    public final int maxRetries;
    public final int retryDelay;
    public final boolean forceUpdate;
    public final boolean includeGps;
    public final ClusterStatus clusterStatus;
    public final int timeout;


    /**
     * Stores each argument as given, with no null or range checks. gpsPart may be null, which
     * ServerConfigLoader treats as having no position to send.
     */
    public ClientParams(URL serverUrl, String sessionId, int protocolVersion, EQGpsKpiPart gpsPart, long startTime, int maxRetries, int retryDelay, boolean forceUpdate, boolean includeGps, ClusterStatus clusterStatus, int timeout) {
        this.serverUrl = serverUrl;
        this.sessionId = sessionId;
        this.protocolVersion = protocolVersion;
        this.gpsPart = gpsPart;
        this.startTime = startTime;
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
        this.forceUpdate = forceUpdate;
        this.includeGps = includeGps;
        this.clusterStatus = clusterStatus;
        this.timeout = timeout;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public ClusterStatus getClusterStatus() {
        return clusterStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getTimeout() {
        return timeout;
    }

    public EQGpsKpiPart getGpsPart() {
        return gpsPart;
    }

    public int getRetryDelay() {
        return retryDelay;
    }

    public URL getServerUrl() {
        return serverUrl;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    /**
     * Reports the includeGps flag. When it is false, ServerConfigLoader requests the uncompressed
     * configuration even if startTime is not -1.
     */
    public boolean isCompressed() {
        return includeGps;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
