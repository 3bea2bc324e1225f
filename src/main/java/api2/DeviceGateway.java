/*
 * Defines how one snapshot of gateway data is gathered. createBuilder supplies the Bbox.Builder to
 * fill, and createRequests pairs eleven endpoint APIs with Bind callbacks that share that single
 * builder, so each successful response fills one of its fields. The pairs are kept in a
 * LinkedHashMap, which iterates in insertion order. The converter given to the constructor is what
 * later turns the filled snapshot into a RawGateway.
 */
package api2;

import bbox.Bbox;
import bbox.BboxEmpty;
import bbox.BboxInfo;
import com.v3d.android.library.gateway.model.abstracts.FetchData;
import com.v3d.android.library.gateway.model.abstracts.GatewayAPI;
import com.v3d.android.library.gateway.model.abstracts.GatewayDataFetcher;
import gateway.endpoints.CpuApi;
import gateway.endpoints.DeviceApi;
import gateway.endpoints.DnsStatsApi;
import gateway.endpoints.HostsApi;
import gateway.endpoints.MemApi;
import gateway.endpoints.WanIpApi;
import gateway.endpoints.WanIpStatsApi;
import gateway.endpoints.XdslApi;
import gateway.endpoints.XdslStatsApi;
import java.util.LinkedHashMap;
import java.util.Map;
import wan.graph.DownstreamHourApi;
import wan.graph.UpstreamHourApi;

public class DeviceGateway extends GatewayDataFetcher {
    public DeviceGateway(HttpGateway client, GatewayInfoConverter converter) {
        super(client, converter);
    }

    /**
     * DeviceApi is also the first request in createRequests, whose response BindLine stores as
     * bboxInfo.
     */
    @Override
    public GatewayAPI<BboxInfo> createApi() {
        return new DeviceApi();
    }

    @Override
    public FetchData.FetchDataBuilder createBuilder() {
        return new Bbox.Builder();
    }

    @Override
    public Map createRequests(FetchData.FetchDataBuilder builder) {
        // The cast throws ClassCastException unless the builder came from createBuilder, so the
        // two methods must be used together.
        Bbox.Builder bboxBuilder = (Bbox.Builder) builder;
        LinkedHashMap entryMap = new LinkedHashMap<>();
        putRequest(entryMap, new DeviceApi(), new BindLine(this, bboxBuilder));
        putRequest(entryMap, new CpuApi(), new BindWireless(this, bboxBuilder));
        putRequest(entryMap, new MemApi(), new BindSync(this, bboxBuilder));
        putRequest(entryMap, new WanIpStatsApi(), new BindHealth(this, bboxBuilder));
        putRequest(entryMap, new XdslStatsApi(), new BindSummary(this, bboxBuilder));
        putRequest(entryMap, new HostsApi(), new BindDevices(this, bboxBuilder));
        putRequest(entryMap, new DnsStatsApi(), new BindTime(this, bboxBuilder));
        putRequest(entryMap, new WanIpApi(), new BindLinkType(this, bboxBuilder));
        putRequest(entryMap, new XdslApi(), new BindTiming(this, bboxBuilder));
        // BindUpStats writes bboxDownstream, so downstream hourly data lands in the downstream
        // field; the next line does the same for upstream through BindDownStats.
        putRequest(entryMap, new DownstreamHourApi(), new BindUpStats(this, bboxBuilder));
        putRequest(entryMap, new UpstreamHourApi(), new BindDownStats(this, bboxBuilder));

        return entryMap;
    }

    @Override
    public GatewayAPI<BboxEmpty> createAuthApi(String userName, String password) {
        return null;
    }
}
