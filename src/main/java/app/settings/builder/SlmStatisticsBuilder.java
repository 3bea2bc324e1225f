/*
 * Builds the two application statistics conditions that AgentConfigBuilder appends to its feature
 * list. createStatisticsList returns a FilterCondition derived from the SLM application statistics
 * section, followed by a default CountCondition. It reads the configuration and deviceState fields
 * inherited from StepConfigBuilder, which the constructor fills through super.
 */
package app.settings.builder;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.configuration.server.model.slm.SlmApplicationStatistics;

import app.config5.SdkConfig;
import app.consent.ConsentSettings;

import vallelix.event.model.Condition;
import vallelix.event.model.CountCondition;
import vallelix.event.model.FilterCondition;

import java.util.ArrayList;

public class SlmStatisticsBuilder extends StepConfigBuilder {

    public final SdkConfig deviceProfile;

    public SlmStatisticsBuilder(SdkConfig appProfile, ServerConfiguration serverSettings, ConsentSettings userConsent) {
        super(serverSettings, userConsent);
        this.deviceProfile = appProfile;
    }

    /**
     * Maps a throughput screen value of 1 to 2 and any other value to 1, so 0 gives 1. It returns
     * -1 when the services or throughput section is missing.
     */
    public final int getThroughputScreenType(SlmApplicationStatistics applicationStatistics) {
        if (applicationStatistics.getApplicationStatisticsServices() != null &&
                applicationStatistics.getApplicationStatisticsServices().getApplicationStatisticsThroughput() != null) {
            return applicationStatistics.getApplicationStatisticsServices().getApplicationStatisticsThroughput().getScreen() == 1 ?
                    2 :
                    1;
        }
        return -1;
    }

    /**
     * Creates the application statistics filter from the server settings
     *
     * @param serverSettings Server settings from which we will get filters
     * @return The filter, or a default one when the server settings don't define the parameters
     */
    public final FilterCondition createApplicationStatisticsConfiguration(ServerConfiguration serverSettings, ConsentSettings userConsent, SdkConfig appProfile, boolean boost) {
        // Requires server settings, report-data consent and every nested section down to the
        // statistics parameters. If any of these is absent, the default FilterCondition is
        // returned.
        boolean enabled = serverSettings != null && userConsent.isReportDataEnabled() && serverSettings.getConfiguration().getApplicationStatistics() != null && serverSettings.getConfiguration().getApplicationStatistics().getSlm() != null && serverSettings.getConfiguration().getApplicationStatistics().getSlm().getApplicationStatisticsParameters() != null;
        if (enabled) {
            return new FilterCondition(
                    false,
                    appProfile.isUserInterfaceCube(),
                    boost && serverSettings.getConfiguration().getApplicationStatistics().getSlm().getApplicationStatisticsParameters().getTechnologyDetail() == 0 ? true : false,
                    getThroughputScreenType(serverSettings.getConfiguration().getApplicationStatistics().getSlm()));
        } else {
            return new FilterCondition();
        }
    }

    /**
     * Create the statistics filters
     *
     * @return The filter list
     */
    public ArrayList<Condition> createStatisticsList(boolean boost) {
        ArrayList<Condition> filters = new ArrayList<>();
        // The argument order sets the list order: the filter condition first, then the count
        // condition.
        filters.add(createApplicationStatisticsConfiguration(configuration, deviceState, deviceProfile, boost));
        filters.add(createDefaultStatistics(configuration, deviceState, deviceProfile));
        return filters;
    }

    public final CountCondition createDefaultStatistics(ServerConfiguration serverConfiguration, ConsentSettings deviceState, SdkConfig deviceProfile) {
        // Always the default filter.
        return new CountCondition();
    }

}
