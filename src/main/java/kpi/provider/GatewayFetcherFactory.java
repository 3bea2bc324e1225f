package kpi.provider;

import com.v3d.android.library.gateway.model.GatewayDataFetcherConfiguration;

import java.util.List;

import gateway2.RawGateway;

/**
 * Define an interface to create Fetcher object from GatewayInfoKpi
 */
public interface GatewayFetcherFactory
{
    /**
     * Get fetcher based on configuration
     *
     * @param configuration List of fetcher configuration
     * @return Fetcher object based on the configuration
     */
    RawGateway createFetcher(List<GatewayDataFetcherConfiguration> configuration);
}
