/*
 * Tells its GatewayDataFetcher base what one fetch from the gateway consists of: eleven endpoint
 * requests, the raw CPU API, the builder factory and the authentication API. Each endpoint's
 * response is handled by its own binder, and every binder writes into the one Bbox.Builder shared
 * for that fetch. Each binder is also given this fetcher.
 */
package api2;

import com.v3d.android.library.gateway.model.abstracts.FetchData;
import com.v3d.android.library.gateway.model.abstracts.GatewayAPI;
import com.v3d.android.library.gateway.model.abstracts.GatewayDataFetcher;
import gateway.endpoints.CpuApi;
import gateway.endpoints.CpuRawApi;
import gateway.endpoints.DeviceApi;
import gateway.endpoints.DnsStatsApi;
import gateway.endpoints.HostsApi;
import gateway.endpoints.MemApi;
import gateway.endpoints.PauthApi;
import gateway.endpoints.WanIpApi;
import gateway.endpoints.WanIpStatsApi;
import gateway.endpoints.XdslApi;
import gateway.endpoints.XdslStatsApi;
import bbox.Bbox;
import bbox.BboxEmpty;
import wan.graph.DownstreamHourApi;
import wan.graph.UpstreamHourApi;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeasurementGateway extends GatewayDataFetcher {

    public MeasurementGateway(HttpGateway url, GatewayInfoConverter converter) {
        super(url, converter);
    }

    @Override
    public Map createRequests(FetchData.FetchDataBuilder builder)  {
        // The cast only holds because createBuilder returns a Bbox.Builder; changing one
        // means changing the other.
        Bbox.Builder baseBuilder = (Bbox.Builder) builder;

        // A LinkedHashMap keeps the puts below in order, so anything iterating the returned map
        // sees the endpoints in this sequence; a HashMap would not.
        Map requests = new LinkedHashMap<>();

        // Each endpoint is paired with a binder built on the shared builder, so all responses fill
        // one Bbox.
        putRequest(requests, new DeviceApi(), new BindLineAlt(this, baseBuilder));
        putRequest(requests, new CpuApi(), new BindWirelessAlt(this, baseBuilder));
        putRequest(requests, new MemApi(), new BindSyncAlt(this, baseBuilder));
        putRequest(requests, new WanIpStatsApi(), new BindHealthAlt(this, baseBuilder));
        putRequest(requests, new XdslStatsApi(), new BindSummaryAlt(this, baseBuilder));
        putRequest(requests, new HostsApi(), new BindDevicesAlt(this, baseBuilder));
        putRequest(requests, new DnsStatsApi(), new BindTimeAlt(this, baseBuilder));
        putRequest(requests, new WanIpApi(), new BindLinkTypeAlt(this, baseBuilder));
        putRequest(requests, new XdslApi(), new BindTimingAlt(this, baseBuilder));
        putRequest(requests, new DownstreamHourApi(), new BindUpStatsAlt(this, baseBuilder));
        putRequest(requests, new UpstreamHourApi(), new BindDownStatsAlt(this, baseBuilder));

        return requests;
    }

    @Override
    public GatewayAPI<BboxEmpty> createApi() {
        // ApiEndpoints.buildUrl maps a CpuRawApi to the bare scheme and address, with no /api
        // prefix or endpoint path.
        return new CpuRawApi();
    }

    @Override
    public FetchData.FetchDataBuilder createBuilder() {
        // A new Bbox.Builder is made on each call, so values bound on one builder do not carry
        // into the next.
        return new Bbox.Builder();
    }

    @Override
    public GatewayAPI<BboxEmpty> createAuthApi(String login, String password) {
        // The login and password are not passed on; any credentials give the same new PauthApi.
        return new PauthApi();
    }
}
