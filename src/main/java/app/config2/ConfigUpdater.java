/*
 * Fetches the server configuration and hands the outcome to a ConfigurationCallback. A
 * CancelableRunnable checks the roaming and Wi-Fi limits unless told to ignore them, then runs a
 * ServerConfigLoader on the executor and waits for it. For a valid result it may move to a new
 * portal, posts a CONFIG_UPDATE KPI and refetches anything newer than the reception date. The
 * ClientParams built at construction from the ClusterState settings and GPS position is reused by
 * every loader except the one in refreshConfiguration. Transition data is looked up through the
 * TransitionEvaluator.
 */
package app.config2;

import android.content.Context;
import android.os.Bundle;

import app.agent2.ManagerRegistry;
import app.config3.ConfigurationCallback;
import app.config5.SdkConfig;
import app.config7.ClientParams;
import app.config7.ConfigRequestData;
import app.config7.ServerConfigLoader;
import app.kernel.KpiBuilder;
import app.kpi.dispatch.KpiPoster;
import kpi.provider.KpiProviderService;
import app.log.LogHelper;
import app.net2.AppVersionUtils;
import app.request2.BaseRequest;
import app.request2.KpiRequest;
import app.spool.PendingKpiStore;
import app.util.result.Pair2;

import anonymous.AnonymousConfig;

import config.transition.GpsPositionHolder;
import config.transition.TransitionEvaluator;

import config2.ConfigurationFactory;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.enums.EQBootFlag;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.utils.EQManagerUtils;

import vallelix.config.state.ClusterState;
import vallelix.session.model.ItemGroup;

import task.CancelableRunnable;
import task.TaskExecutor;

import license.agreement.LicenseManager;

import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ConfigUpdater {

    public final Context context;
    public final TaskExecutor executor;
    public final ClusterState settings;
    public final TransitionEvaluator environment;
    public final SdkConfig cache;
    public final KpiProviderService portal;
    public final LicenseManager scheduler;
    public final ClientParams request;
    public final PendingKpiStore kpiStore;
    public final AnonymousConfig anonymousConfig;

    public ConfigUpdater(Context context, TaskExecutor executor,
                         ClusterState settings, TransitionEvaluator environment,
                         SdkConfig cache, KpiProviderService portal,
                         LicenseManager scheduler, PendingKpiStore kpiStore, AnonymousConfig anonymousConfig) {
        this.context = context;
        this.executor = executor;
        this.settings = settings;
        this.environment = environment;
        this.cache = cache;
        this.portal = portal;
        this.scheduler = scheduler;
        this.kpiStore = kpiStore;
        this.anonymousConfig = anonymousConfig;
        // Assigned last because createRequest reads the context field rather than its parameter,
        // so that field must already be set.
        this.request = createRequest(context, settings, environment.getGpsHolder());
    }

    public void updateConfiguration(boolean force, boolean usePortal, ConfigurationCallback callback) {
        Pair2<Integer, ConfigRequestData> cachedData = loadCachedConfigs();
        // usePortal swaps the settings-based transition data for the app-care one; force skips the
        // roaming and Wi-Fi check.
        Pair2<Integer, ConfigRequestData> target = usePortal ? loadDefaultCache() : cachedData;
        runUpdate(force, target, callback);
    }

    public void runUpdate(boolean force, Pair2<Integer, ConfigRequestData> data, ConfigurationCallback callback) {
        CancelableRunnable r = createUpdateTask(force, data, callback);
        r.run();
    }

    public CancelableRunnable createUpdateTask(final boolean ignoreConstraints,
                                               final Pair2<Integer, ConfigRequestData> configResult,
                                               final ConfigurationCallback listener) {
        CancelableRunnable r = new CancelableRunnable() {
            @Override
            public void run() {
                try
                {
                    // ignoreConstraints short-circuits the check so it is not run at all. If the
                    // check returns false without throwing, run ends without calling the listener.
                    if (ignoreConstraints || EQManagerUtils.checkRoamingAndWiFi(context, portal, settings.isLocked(), settings.getRoamingMode()))
                    {
                        ServerConfigLoader configLoader = new ServerConfigLoader(context, request, cache, configResult, scheduler, kpiStore, anonymousConfig);
                        Future<?> future = executor.submit(configLoader);
                        // Blocks the thread that called run until the loader finishes on the
                        // executor.
                        ServerConfiguration config = (ServerConfiguration) future.get();
                        // A cancel seen after the fetch drops the result, and no listener method
                        // is called.
                        if (isCancelled()) {
                            return;
                        }

                        // There are three outcomes. A null config ends with onDone. An invalid
                        // config is a functional error with code 4000. A valid one is migrated,
                        // announced and refreshed before it is delivered.
                        if (config == null) {
                            listener.onDone();
                        } else if (!config.isValid()) {
                            LogHelper.warn("V3D-EQ-CONFIG", "Portal Url is different from the current Configuration");
                            listener.onFunctionalError(new EQFunctionalException(4000, "No portal url found"));
                        } else {
                            try
                            {
                                config = ConfigUpdater.this.migratePortal(config);
                            }
                            catch (EQTechnicalException e)
                            {
                                // Rewrapped with the old and new portal URLs in the message; the
                                // outer catch turns it into onTechnicalError.
                                throw new EQTechnicalException(4000, "Failed to migrate from " + settings.getUrl() + " to " + config
                                        .getConfiguration()
                                        .getPortalurl(), e);
                            }
                            ManagerRegistry lManagerRegistry = portal.getKpiContext();

                            Bundle lArgs = new Bundle();
                            lArgs.putSerializable("isResult", false);
                            BaseRequest lRequest = new KpiRequest(KpiBuilder.getInstance().createWelraTor(EQBootFlag.CONFIG_UPDATE, portal), lArgs);
                            KpiPoster.postEnvelope(lRequest, lManagerRegistry);

                            // Runs after the CONFIG_UPDATE KPI is posted. If the refresh throws,
                            // the KPI has already gone out while the listener gets
                            // onTechnicalError.
                            config = refreshConfiguration(config);
                            listener.onConfigurationReceived(config);
                        }
                    }
                }
                catch (EQTechnicalException e)
                {
                    listener.onTechnicalError(e);
                }
                catch (EQManagerUtils.WiFiModeEnabledException | EQManagerUtils.RoamingModeEnabledException e)
                {
                    // The check signals Wi-Fi-only or roaming limits by throwing, and these become
                    // functional, not technical, errors.
                    listener.onFunctionalError(e);
                }
                catch (InterruptedException | java.util.concurrent.ExecutionException e)
                {
                    // An interruption, or a failure inside the loader task, is wrapped with code
                    // 4000.
                    listener.onTechnicalError(new EQTechnicalException(4000, "Failed to run configuration update", e));
                }
            }
        };
        return r;
    }

    public final ClientParams createRequest(Context context, ClusterState settings, GpsPositionHolder holder) {
        return new ClientParams(settings.getUrl(), settings.getName(), AppVersionUtils.getVersionCode(this.context), holder.getPosition(), settings
                .getTimestamp(), settings.getRetryLimit(), settings.getAttempts(), settings.isSyncEnabled(), settings.isVisible(), settings.getStatus(), settings
                .getVersion());
    }

    /**
     * Only host and path are compared, and scheme, port and user info are ignored. The same host
     * and path on another port therefore count as unchanged.
     */
    public final boolean isPortalChanged(URL currentPortal, URL requestedPortal) {
        return (!requestedPortal.getHost().equals(currentPortal.getHost())) || (!requestedPortal
                .getPath()
                .equals(currentPortal.getPath()));
    }

    public final ServerConfiguration migratePortal(ServerConfiguration config)
            throws EQTechnicalException
    {
        // Migration happens only when the new config names both a portal URL and a dqatype and
        // that URL differs from the current one by host or path. Otherwise the config is returned
        // as it is.
        if ((config.getConfiguration().getPortalurl() != null) && (config.getConfiguration().getDqatype() != null) && (isPortalChanged(settings.getUrl(), config
                .getConfiguration()
                .getPortalurl())))
        {
            // Both the received config's protocol and the current portal URL must be https,
            // compared case-insensitively. If either is not, the method throws with code 4000.
            if (!"https".equalsIgnoreCase(config.getProtocol()) || !"https"
                    .equalsIgnoreCase(settings.getUrl().getProtocol()))
            {
                throw new EQTechnicalException(4000, "Portal change detected, but no https connection available");
            }
            // The second loader is fed transition data for the new config's own transitions, not
            // for the settings events.
            Pair2<Integer, ConfigRequestData> cachedData = loadConfigs(ConfigurationFactory.buildTransitions(config.getConfiguration().getTransitions()));
            ServerConfigLoader configLoader = new ServerConfigLoader(context, request, cache, cachedData, scheduler, kpiStore, anonymousConfig);


            // Fetched on the current thread rather than on the executor; a null result falls back
            // to the received config.
            ServerConfiguration newConfig = configLoader.fetchConfiguration();
            if (newConfig != null) {
                return newConfig;
            }
        }
        return config;
    }

    public final ServerConfiguration refreshConfiguration(ServerConfiguration config)
            throws EQTechnicalException
    {
        List<ItemGroup> groups = ConfigurationFactory.buildTransitions(config.getConfiguration().getTransitions());
        // Only transition data newer than the config's reception date is requested, and when none
        // is returned the config is kept unchanged.
        Pair2<Integer, ConfigRequestData> cachedData = loadConfigsSince(groups, config.mConfigReceptionDate);

        if (cachedData != null)
        {
            // Unlike the shared request, this one is built from the main config derived from the
            // received server config, with the GPS holder's current position.
            ClientParams newRequest = createRequest(context, ConfigurationFactory.createMainConfig(config), environment.getGpsHolder());
            ServerConfiguration configuration = new ServerConfigLoader(context, newRequest, cache, cachedData, scheduler, kpiStore, anonymousConfig)
                    .fetchConfiguration();

            if (configuration != null) {
                return configuration;
            }
        }
        return config;
    }

    public Pair2<Integer, ConfigRequestData> loadCachedConfigs() {
        // loadCachedConfigs, loadConfigs and loadConfigsSince all call getTransitionId and differ
        // only in where the groups come from. Only loadConfigsSince passes a timestamp instead of
        // null.
        return environment.getTransitionId(settings.getEvents(), null);
    }

    public final Pair2<Integer, ConfigRequestData> loadDefaultCache() {
        return environment.getAppCareTransitionId();
    }

    public final Pair2<Integer, ConfigRequestData> loadConfigs(List<ItemGroup> groups) {
        return environment.getTransitionId(groups, null);
    }

    public final Pair2<Integer, ConfigRequestData> loadConfigsSince(List<ItemGroup> groups, Long consumerTimestamp) {
        return environment.getTransitionId(groups, consumerTimestamp);
    }
}
