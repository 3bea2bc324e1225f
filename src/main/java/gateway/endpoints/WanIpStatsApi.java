package gateway.endpoints;

import app.netstats2.BboxWanIpStats;
import app.netstats2.TrafficSample;
import bbox.device.BboxDeviceParser;

import org.json.JSONObject;

/**
 * Received and sent counters of the WAN IP link.
 */
public class WanIpStatsApi extends JsonApi<BboxWanIpStats> {

    public WanIpStatsApi() {
        super("/v1/wan/ip/stats", "wan");
    }

    @Override
    BboxWanIpStats parse(JSONObject wan) {
        JSONObject ip = wan.optJSONObject("ip");
        JSONObject stats = ip == null ? null : ip.optJSONObject("stats");
        if (stats == null || stats.optJSONObject("rx") == null || stats.optJSONObject("tx") == null) {
            return null;
        }
        return new BboxWanIpStats(sample(stats.optJSONObject("rx")), sample(stats.optJSONObject("tx")));
    }

    private static TrafficSample sample(JSONObject json) {
        Integer bandwidth = BboxDeviceParser.toInteger(json.opt("bandwidth"));
        Integer maxBandwidth = BboxDeviceParser.toInteger(json.opt("maxBandwidth"));
        return new TrafficSample(BboxDeviceParser.toLong(json.opt("packets")), BboxDeviceParser.toLong(json.opt("bytes")),
                BboxDeviceParser.toLong(json.opt("packetserrors")), BboxDeviceParser.toLong(json.opt("packetsdiscards")),
                bandwidth == null ? 0 : bandwidth, maxBandwidth == null ? 0 : maxBandwidth);
    }
}
