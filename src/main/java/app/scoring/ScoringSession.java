package app.scoring;

import android.net.Uri;

import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import app.log.LogHelper;

/**
 * One scoring (shooter) session: the servers come from the step's configuration (the score portal
 * for the results, the selected server for the sockets, on the configured port), and every request
 * of the session carries its identity (session id, dqa id, campaign id and the network it runs on)
 * so the server can tie the socket transfers to the results posted afterwards.
 */
public class ScoringSession {

    private static final String TAG = "V3D-EQ-SCORING";

    public final String dqaId;
    public final int campaignId;
    public final ShooterConfig config;
    public final EQNetworkType networkType;
    /** Serving cell at the start, null on Wi-Fi or when unknown. */
    public final Integer cellId;
    /** Access point at the start, null on the mobile network. */
    public final String bssid;
    /** Identifier of the session, also written in the shooter KPI (sid). */
    public final String sid;

    public ScoringSession(String dqaId, int campaignId, ShooterConfig config, EQNetworkType networkType,
                          Integer cellId, String bssid) {
        this.dqaId = dqaId;
        this.campaignId = campaignId;
        this.config = config;
        this.networkType = networkType;
        this.cellId = cellId;
        this.bssid = bssid;
        this.sid = UUID.randomUUID().toString();
    }

    /**
     * @return the score portal of the step with the session's parameters, where the results are
     * posted; null when the step gives no portal
     */
    public String getUrl() {
        final URL portal = config != null ? config.getUrl() : null;
        if (portal == null) {
            return null;
        }
        return withSession(Uri.parse(portal.toExternalForm()).buildUpon()).build().toString();
    }

    /**
     * @return the address the sockets of the session transfer with: the selected server, rewritten
     * by {@link #rewriteUrl(URL)}; null without a server
     */
    public Uri getSessionId() {
        if (config == null || config.getHost() == null) {
            return null;
        }
        try {
            return rewriteUrl(new URL(config.getHost()));
        } catch (MalformedURLException e) {
            LogHelper.warn(TAG, "Invalid server " + config.getHost());
            return null;
        }
    }

    /**
     * @return the session identifier written in the KPI
     */
    public String getKpiContext() {
        return sid;
    }

    /**
     * @return the type of test written in the KPI: the service of the step
     */
    public String getKpiSettings() {
        return config != null && config.getService() != null ? config.getService().name() : null;
    }

    /**
     * Puts a server of the session on the configured port and adds the session's parameters,
     * keeping its path and query.
     *
     * @return the rewritten address, null for a null server
     */
    public Uri rewriteUrl(URL server) {
        if (server == null) {
            return null;
        }
        Uri.Builder builder = new Uri.Builder()
                .scheme(server.getProtocol())
                .encodedAuthority(server.getHost() + ":" + config.getPort())
                // An HTTP request line needs a path, "/" at least.
                .encodedPath(server.getPath().isEmpty() ? "/" : server.getPath())
                .encodedQuery(server.getQuery());
        return withSession(builder).build();
    }

    private Uri.Builder withSession(Uri.Builder builder) {
        builder.appendQueryParameter("sid", sid);
        if (dqaId != null) {
            builder.appendQueryParameter("dqa_id", dqaId);
        }
        builder.appendQueryParameter("campaign_id", String.valueOf(campaignId));
        if (networkType != null) {
            builder.appendQueryParameter("bearer", networkType.name());
        }
        if (cellId != null) {
            builder.appendQueryParameter("cid", String.valueOf(cellId));
        }
        if (bssid != null) {
            builder.appendQueryParameter("bssid", bssid);
        }
        return builder;
    }
}
