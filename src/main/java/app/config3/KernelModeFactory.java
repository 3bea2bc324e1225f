/*
 * Chooses which ConfigurationFactory to build for a kernel mode, from inputs fixed at
 * construction. FULL mode gets a ManagerRegistry, which is not given the KPI provider filter.
 * Every other mode gets an AgentConfigBuilder, which also receives that filter.
 */
package app.config3;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.kernel.KernelMode;
import com.v3d.zalveren.internal.utils.safemode.SafeModeState;

import config2.ConfigurationFactory;
import app.config5.SdkConfig;
import app.consent.ConsentSettings;
import app.kpi.filter.KpiProviderFilter;
import app.manager.ManagerRegistry;
import app.settings.builder.AgentConfigBuilder;
import license.License;

/**
 * Builds the ConfigurationFactory matching the kernel mode
 */
public class KernelModeFactory {

  public final SdkConfig kernelContext;
  public final ServerConfiguration serverConfiguration;
  public final ConsentSettings reportSettings;
  /**
   * Passed on only in the non-FULL branch.
   */
  public final KpiProviderFilter licenseSource;
  public final SafeModeState safeModeState;
  public final boolean debugMode;

  public KernelModeFactory(SdkConfig kernelContext, ServerConfiguration serverConfiguration, ConsentSettings reportSettings, KpiProviderFilter licenseSource, SafeModeState safeModeState, boolean debugMode) {
    this.kernelContext = kernelContext;
    this.serverConfiguration = serverConfiguration;
    this.reportSettings = reportSettings;
    this.licenseSource = licenseSource;
    this.safeModeState = safeModeState;
    this.debugMode = debugMode;
  }

  /**
   * The license comes with each call and goes to both builders; a null kernelMode makes the enum
   * switch throw NullPointerException.
   */
  public ConfigurationFactory createKernel(KernelMode kernelMode, License license) {
    switch (kernelMode) {
      case FULL:
        return new ManagerRegistry(kernelContext, serverConfiguration, reportSettings, debugMode, safeModeState, license);
      default:
        return new AgentConfigBuilder(kernelContext, serverConfiguration, reportSettings, debugMode, licenseSource, safeModeState, license);
    }
  }
}
