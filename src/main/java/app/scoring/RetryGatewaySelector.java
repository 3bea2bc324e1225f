/*
 * Starts a gateway fetch through a KpiProviderService. Each time the listener reports a null data
 * fetcher, it retries until maxAttempts fetches have been made. A non-null fetcher resets the
 * counter to zero.
 */
package app.scoring;

import com.v3d.android.library.gateway.model.GatewayDataFetcherConfiguration;
import com.v3d.android.library.gateway.model.abstracts.GatewayDataFetcher;
import com.v3d.zalveren.internal.configuration.model.scenario.step.ScoringStepConfig;
import com.v3d.zalveren.internal.configuration.model.scenario.step.ShooterStepConfig;

import app.log.LogHelper;
import callbacks2.GatewayListener;
import kpi.provider.KpiProviderService;

import java.util.List;

public class RetryGatewaySelector {
  public List<GatewayDataFetcherConfiguration> gatewayConfigs;
  public final int maxAttempts;
  public int attempts;

  public RetryGatewaySelector(ScoringStepConfig config, int maxAttempts) {
    gatewayConfigs = config.getGatewayDataFetcherConfigurations();
    this.maxAttempts = maxAttempts;
    resetAttempts();
  }

  public RetryGatewaySelector(ShooterStepConfig config, int maxAttempts) {
    gatewayConfigs = config.getGatewayDataFetcherConfigurations();
    this.maxAttempts = maxAttempts;
    resetAttempts();
  }

  /**
   * Example with maxAttempts 3: attempts 0, 1 and 2 each fetch, logging tries 1/3 to 3/3. The
   * third null callback raises attempts to 3, and the recursive call then does nothing, so a
   * maxAttempts of 0 never fetches.
   */
  public void selectGateway(final KpiProviderService provider) {
    if (attempts < maxAttempts) {
      LogHelper.verbose(
          RetryGatewaySelector.class.getSimpleName(),
          "Gateway selection try " + (attempts + 1) + "/" + maxAttempts);
      provider.startGatewayFetch(
          gatewayConfigs,
          new GatewayListener() {
            @Override
            public void onModelChanged(GatewayDataFetcher dataFetcher) {
              if (dataFetcher == null) {
                attempts++;
                selectGateway(provider);
              } else {
                resetAttempts();
              }
            }
          });
    }
  }

  /**
   * Also run after a success, so a later selectGateway call starts again from try 1.
   */
  public final void resetAttempts() {
    attempts = 0;
  }
}
