/*
 * Builds the bearer metric processor from a volume database and a KPI provider service.
 * createProcessor knows only id 0. For that id it fetches the BearerCube from the database and
 * wires it with a home-network filter, a max-value finder, a cube selector over the cube's own
 * database, a reporter and the provider service. Any other id yields null.
 */
package app.usermetrics;

import com.v3d.zalveren.internal.cube.exception.NotInitializedException;
import com.v3d.zalveren.internal.services.usermetrics.cubes.bearer.BestCustomerBearerMetricCubeSelector;
import com.v3d.zalveren.internal.services.usermetrics.processors.bearer.BearerMetricProcessor;

import app.bearer.BearerCube;
import storage.VolumeDatabase;
import app.kpi6.WelraTorReporter;
import app.processor.MetricProcessor;
import kpi.provider.KpiProviderService;
import network4.HomeNetworkFilter;
import network4.MaxValueFinder;

public class BearerMetricProcessorFactory {
    public final VolumeDatabase serviceContainer;
    public final KpiProviderService scheduler;

    public BearerMetricProcessorFactory(VolumeDatabase serviceContainer, KpiProviderService scheduler) {
        this.serviceContainer = serviceContainer;
        this.scheduler = scheduler;
    }

    public MetricProcessor createProcessor(int processorId) throws NotInitializedException {
        if (processorId == 0) {
            // A NotInitializedException raised while building goes to the caller;
            // UserMetricsManager catches it and stops.
            BearerCube bearerCube = serviceContainer.getCube(BearerCube.class);
            return new BearerMetricProcessor(new HomeNetworkFilter(), new MaxValueFinder(), bearerCube, new BestCustomerBearerMetricCubeSelector(bearerCube.getDatabase()), new WelraTorReporter(), scheduler);
        }

        return null;
    }
}
