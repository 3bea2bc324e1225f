package gateway.endpoints;

import bbox.BboxDnsStats;
import bbox.device.BboxDeviceParser;

import org.json.JSONObject;

/**
 * Number of DNS queries and their average time on the gateway.
 */
public class DnsStatsApi extends JsonApi<BboxDnsStats> {

    public DnsStatsApi() {
        super("/v1/dns/stats", "dns");
    }

    @Override
    BboxDnsStats parse(JSONObject dns) {
        return new BboxDnsStats(BboxDeviceParser.toLong(dns.opt("nbqueries")), BboxDeviceParser.toInteger(dns.opt("avg")));
    }
}
