/*
 * Fetches configuration on demand and relays the outcome by wrapping the caller's
 * ConfigurationCallback. A received configuration is first applied through
 * ConfigurationManager.onConfigChange, and only then is the caller told. Technical failures are
 * posted as a CONFIG_FAILED boot KPI before the caller's onTechnicalError runs. The start and stop
 * hooks do nothing, so work starts only from forceUpdate or fetchConfiguration.
 */
package app.config3;

import android.content.Context;
import android.os.Bundle;

import app.agent2.ManagerRegistry;
import app.config2.ConfigUpdater;
import app.kernel.KpiBuilder;
import app.kpi.dispatch.KpiPoster;
import app.log.LogHelper;
import app.request2.KpiRequest;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.enums.EQBootFlag;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.io.IOException;

import vallelix.config.state.ClusterState;
import service.BaseService;

/**
 * This monitor is used to force configuration updates and notify listeners.
 *
 */
public class ConfigurationUpdateTask extends BaseService<ClusterState> {

  public final ConfigUpdater configFetcher;
  public final ManagerRegistry dataSource;
  public final ConfigurationManager configManager;

  public ConfigurationUpdateTask(Context context, ClusterState state, ConfigurationManager configManager, ConfigUpdater configFetcher, ManagerRegistry dataSource) {
    super(context, state);
    this.configManager = configManager;
    this.configFetcher = configFetcher;
    this.dataSource = dataSource;
  }

  /**
   * Force update
   */
  public void forceUpdate(boolean retry, ConfigurationCallback callback) {
    // Passes true as the activateSafeMode flag, so a forced update differs from a plain fetch only
    // in that flag.
    fetchConfiguration(true, retry, callback);
  }

  public void fetchConfiguration(boolean activateSafeMode, boolean retry, final ConfigurationCallback callback) {
      LogHelper.verbose("CORE-EQ-MANAGER", "update("+activateSafeMode+")");

      // The caller's callback must not be null, because each wrapped hook calls it with no check.
      configFetcher.updateConfiguration(activateSafeMode, retry, new ConfigurationCallback(){

        @Override
        public void onTechnicalError(EQTechnicalException exception) {
          LogHelper.warn("CORE-EQ-MANAGER", "receiveError("+exception+")");
          reportConfigFailure();
          callback.onTechnicalError(exception);
        }

        @Override
        public void onConfigurationReceived(ServerConfiguration serverConfiguration) {
          try {
            // Applying first means the caller hears of success only after the config is backed up
            // and observers are notified; the IOException comes from backupConfigFile failing
            // inside applyChange.
            configManager.onConfigChange(serverConfiguration);
            callback.onConfigurationReceived(serverConfiguration);
          } catch (IOException exception) {
            LogHelper.warn("CORE-EQ-MANAGER", "receiveError("+exception+")");
            reportConfigFailure();
            // A save failure becomes technical error 6001, so the caller never gets
            // onConfigurationReceived for that configuration.
            callback.onTechnicalError(new EQTechnicalException(6001, "Failed to save new configuration, check your storage"));
          }
        }

        @Override
        public void onFunctionalError(EQFunctionalException exception) {
          callback.onFunctionalError(exception);
        }

        @Override
        public void onDone() {
          callback.onDone();
        }
      });
  }

  @Override
  public void start() {
    // NOP
  }

  @Override
  public void stop(EQKpiEvents kpiStore) {
    // NOP
  }

  @Override
  public String getName() {
    return "CONFIGURATION_UPDATE";
  }

  /**
   * Posts a boot KPI flagged CONFIG_FAILED, with isResult set to false, through the registry's KPI
   * provider.
   */
  public final void reportConfigFailure() {
    Bundle parameters = new Bundle();
    parameters.putSerializable("isResult", Boolean.FALSE);
    KpiBuilder builder = KpiBuilder.getInstance();
    KpiRequest kpiRequest = new KpiRequest(builder.createWelraTor(EQBootFlag.CONFIG_FAILED, dataSource.getKpiProvider()),parameters);
    KpiPoster.postEnvelope(kpiRequest, dataSource);
  }
}
