package app.config3;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;

import app.consent.ConsentSettings;
import app.kernel.KernelTag;
import app.kpi.filter.KpiProviderFilter;

/**
 * The notify value of the observable object:<br>
 * <ul>
 * <li>0 : Any other change</li>
 * <li>1 : A server configuration with the same license status, version and campaign as the previous state</li>
 * <li>2 : The kpi provider changed</li>
 * <li>3 : The consent settings changed and data reporting is enabled</li>
 * <li>4 : The consent settings changed and data reporting is disabled</li>
 * </ul>
 */
public class ChangeClassifier {

  /**
   * Classify a configuration change
   *
   * @param previous Previous state
   * @param changeCause Cause
   * @return Classification
   */
  public int classify(final ConfigurationState previous, KernelTag changeCause) {

    // The checks are ordered; the first matching type decides the result.
    if(changeCause instanceof KpiProviderFilter) {
      return 2;
    }
    else if(changeCause instanceof ConsentSettings) {
      ConsentSettings setting = (ConsentSettings)changeCause;
      if(!setting.isReportDataEnabled()) {
        return 4;
      }
      else {
        return 3;
      }
    }

    else if (changeCause instanceof ServerConfiguration) {
      ServerConfiguration conf = (ServerConfiguration)changeCause;

      // Codes 1 needs matching license status, version and campaign id, and a version other than
      // DEMO_ACCOUNT_ID. previous must be non-null here.
      if ((conf.getConfiguration().getLicense().isLicenseActive()==previous.isActive()) &&
              (previous.getVersion() == conf.getConfiguration().getVersion()) &&
              (previous.getCampaignId() == conf.getConfiguration().getCampaignid()) &&
              (ChangeClassifier.DEMO_ACCOUNT_ID != conf.getConfiguration().getVersion())) {

        return 1;
      }
    }
    // Unknown causes and server configurations that differ from the previous state give 0.
    return 0;
  }

  /** Configuration version that is never classified as 1 */
  private static final int DEMO_ACCOUNT_ID = 907020000;

}
