package agent;

import android.content.Context;
import android.os.Bundle;

import app.kernel.KpiBuilder;
import app.kpi.dispatch.KpiPoster;
import app.request2.KpiRequest;

import com.v3d.zalveren.internal.agent.cluster.ClusterIdGenerator;
import com.v3d.zalveren.internal.agent.cluster.imei.ImeiClusterIdGenerator;
import com.v3d.zalveren.internal.agent.cluster.ssaid.SsaidClusterIdGenerator;
import com.v3d.zalveren.internal.configuration.customer.ClusterIdProvider;
import com.v3d.zalveren.internal.enums.EQBootFlag;

import app.agent2.ManagerRegistry;

import kernel.Kernel;

import license.LicenseReader;
import license.LicenseWriter;

import permission.PermissionChecker;

/**
 * Manages the cluster id.
 */
public class ClusterIdManager implements ClusterIdGenerator.ClusterIdCallback
{

    /**
     * Cluster id generator.
     */
    public final ClusterIdGenerator generator;

    /**
     * The agent status store.
     */
    public final LicenseReader statusStore;

    /**
     * Stores the cluster id.
     */
    public final LicenseWriter validator;

    /**
     * The ValleLix service holder.
     */
    public final Kernel serviceHolder;

    /**
     * The cluster id provider to use.
     */
    public ClusterIdProvider provider;

    /**
     * Constructor.
     * @param context The application context
     * @param provider The cluster id provider to use.
     * @param checker The permission checker to use
     * @param statusStore Agent status store
     * @param validator The configuration update/getter
     * @param serviceHolder ValleLix service holder
     */
    public ClusterIdManager(Context context, ClusterIdProvider provider, PermissionChecker checker, LicenseReader statusStore, LicenseWriter validator, Kernel serviceHolder) {
        // The provider is kept non-final because it is compared again on every generateClusterId
        // call; the generator built below is fixed for the life of this object.
        this.provider = provider;

        this.statusStore = statusStore;
        this.validator = validator;
        this.serviceHolder = serviceHolder;

        // Any provider other than IMEI or SSAID leaves generator null, so generateClusterId then
        // always returns null and refreshClusterId keeps the stored id.
        switch (provider) {
            case IMEI:{
                this.generator = new ImeiClusterIdGenerator(context, checker, this);
            }break;

            case SSAID:{
                this.generator = new SsaidClusterIdGenerator(context, this);
            }break;

            default: this.generator = null;
        }
    }

    /**
     * Generate cluster id based on the computed imei or ssaid.
     *
     * @return The cluster id.
     */
    public String generateClusterId()
            throws ImeiClusterIdGenerator.InvalidImeiException, ImeiClusterIdGenerator.MissingPermissionException, ClusterIdGenerator.MissingAlgorithmException, SsaidClusterIdGenerator.InvalidSsaidException {
        String id = null;

        // The provider is checked together with the generator type, so an id is produced only when
        // the current provider matches the generator built in the constructor.
        if (provider == ClusterIdProvider.IMEI && generator != null && generator instanceof ImeiClusterIdGenerator) {
            id = ((ImeiClusterIdGenerator) generator).computeImeiClusterId();
        }

        if (provider == ClusterIdProvider.SSAID && generator != null && generator instanceof SsaidClusterIdGenerator) {
            id = ((SsaidClusterIdGenerator) generator).computeSsaidClusterId();
        }

        return id;
    }

    /**
     * Refresh the cluster id.
     *
     * @return The cluster id
     */
    public String refreshClusterId(boolean isGlobalKpiSent)
            throws ImeiClusterIdGenerator.InvalidImeiException, ImeiClusterIdGenerator.MissingPermissionException, ClusterIdGenerator.MissingAlgorithmException, SsaidClusterIdGenerator.InvalidSsaidException {
        // The stored id is read before generating, so a null result or an unchanged id returns it
        // without saving or broadcasting anything.
        final String originalClusterId = statusStore.getLicense().getClusterId();
        String clusterId = generateClusterId();
        if (clusterId == null || (originalClusterId != null && originalClusterId.equals(clusterId))) {
            return originalClusterId;
        }

        // When the provider is enabled and the save succeeds, one boot KPI is broadcast; the same
        // single boot KPI is also sent when the global KPI was already sent.
        boolean saved = provider.isEnabled() && validator.saveClusterId(clusterId);

        // If saved or the global kpi is already sent, send a boot KPI flagged with EQBootFlag.CLUSTER_ID
        if (saved || isGlobalKpiSent) {
            broadcastClusterId();
        }

        return clusterId;
    }

    /**
     * Broadcast the refreshed cluster id.
     */
    public void broadcastClusterId() {
        ManagerRegistry managers = serviceHolder.getManagerRegistry();
        // Without a manager registry no boot KPI can be built, so the broadcast is silently
        // skipped.
        if (managers != null) {
            Bundle params = new Bundle();
            // This bundle is filled but never passed on; only the KPI request is posted.
            params.putSerializable("isResult", false);

            KpiPoster.postEnvelope(new KpiRequest(KpiBuilder.getInstance().createWelraTor(EQBootFlag.CLUSTER_ID, managers.getKpiProvider())), managers);
        }
    }

    /**
     * Handle a cluster id.
     *
     * @param clusterId cluster id to handle.
     */
    public void handleClusterId(String clusterId) {
        // The id is saved only while the provider is enabled, and a broadcast happens only if
        // saveClusterId reports success.
        if (provider.isEnabled() && validator.saveClusterId(clusterId)) {
            broadcastClusterId();
        }
    }

    /**
     * Reset the Imei generator.
     */
    public void resetImeiGenerator() {
        if (generator != null && generator instanceof ImeiClusterIdGenerator) {
            ((ImeiClusterIdGenerator) generator).reportClusterId();
        }
    }

    // *********************************************************
    // Implementation of ClusterIdCallback
    // *********************************************************

    @Override
    public void onClusterIdGenerated(String clusterId) {
        // Ids produced asynchronously by a generator go through the same save-and-broadcast path
        // as ids set directly.
        this.handleClusterId(clusterId);
    }

    /**
     * Get the current cluster id.
     *
     * @return The cluster id
     */
    public String fetchClusterId() {
        // Returns the stored id when nothing new is generated, or null when generation throws;
        // never broadcasts the extra boot KPI because the global KPI flag is false.
        try {
            return refreshClusterId(false);
        } catch (ImeiClusterIdGenerator.InvalidImeiException | ImeiClusterIdGenerator.MissingPermissionException | ClusterIdGenerator.MissingAlgorithmException | SsaidClusterIdGenerator.InvalidSsaidException exception) {
            return null;
        }
    }
}
