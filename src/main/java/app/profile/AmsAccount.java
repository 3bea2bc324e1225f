package app.profile;

import android.os.Bundle;

import com.evdedex.infra.Infra;
import com.evdedex.infra.LPAuthenticationParams;
import com.evdedex.infra.auth.LPAuthenticationType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cache.ConnectionParamsCache;
import consumer.Consumer;
import linkpreview.Broadcaster;

/**
 * One brand (account) of the messaging service: how the host signs its consumer in, the service
 * domains the configuration gave (CSDS map: "asyncMessagingEnt", "idp", ...), the connector of
 * the brand and the consumer signed in for it.
 */
public class AmsAccount {
    /** The action the conversation screen listens for (the brand under BROADCAST_KEY_BRAND_ID). */
    public static final String AUTH_COMPLETED_ACTION = "BROADCAST_KEY_AUTH_COMPLETED_ACTION";

    private final String brandId;
    private LPAuthenticationParams authParams;
    private final Map<String, String> connectorParams = new HashMap<>();
    private ConnectionParamsCache connectionParamsCache;
    private String connectorId;
    private String stepUpConnectorId;
    private Consumer consumer;

    public AmsAccount(String brandId) {
        this.brandId = brandId;
    }

    /** The consumer's sign-in is delegated to the host app (authenticated with its key). */
    public boolean isDelegated() {
        return authParams != null && authParams.getAuthType() == com.evdedex.infra.auth.LPAuthenticationType.AUTH;
    }

    public LPAuthenticationParams getAuthParams() {
        return authParams;
    }

    public void setAuthParams(LPAuthenticationParams authParams) {
        this.authParams = authParams;
    }

    /**
     * The certificate pinning keys of the brand's servers.
     */
    public List<String> getScopes() {
        List<String> keys = authParams != null ? authParams.getCertificatePinningKeys() : null;
        return keys != null ? keys : Collections.emptyList();
    }

    public synchronized ConnectionParamsCache getConnectorProvider() {
        if (connectionParamsCache == null) {
            connectionParamsCache = new ConnectionParamsCache(brandId);
        }
        return connectionParamsCache;
    }

    public synchronized String getConnectorProperty(String serviceName) {
        return connectorParams.get(serviceName);
    }

    /**
     * Replaces the service domains; true when they changed.
     */
    public synchronized boolean setConnectorParams(Map<String, String> params) {
        if (connectorParams.equals(params)) {
            return false;
        }
        connectorParams.clear();
        connectorParams.putAll(params);
        return true;
    }

    public synchronized boolean isConnectorMissing() {
        return connectorParams.isEmpty();
    }

    /**
     * Whether the brand's auto messages are on (from the tag configuration).
     */
    public boolean isConnected() {
        return getConnectorProvider().isAutoMessagesFeatureEnabled();
    }

    public boolean isUnAuthType() {
        return authParams != null && authParams.getAuthType() == LPAuthenticationType.UN_AUTH;
    }

    public boolean isUnAuthenticated() {
        return isUnAuthType();
    }

    public String getConnectorId() {
        return connectorId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }

    public String getStepUpConnectorId() {
        return stepUpConnectorId;
    }

    /**
     * The token of the consumer signed in for this brand, or null.
     */
    public synchronized String getToken() {
        return consumer != null ? consumer.getLpToken() : null;
    }

    /**
     * Takes the consumer that the sign-in produced and tells the app that it is signed in.
     */
    public void broadcastAuthCompleted() {
        synchronized (this) {
            consumer = Infra.instance.getConsumerManager() != null ? Infra.instance.getConsumerManager().getConsumer() : null;
        }
        Bundle extras = new Bundle();
        extras.putString("BROADCAST_KEY_BRAND_ID", brandId);
        Broadcaster.send(AUTH_COMPLETED_ACTION, extras);
    }

    public synchronized void clearConsumer() {
        consumer = null;
    }
}
