package gateway.endpoints;

import bbox.BboxWanXdslStats;

import org.json.JSONObject;

/**
 * Error counters (FEC, CRC, HEC) of the xDSL line.
 */
public class XdslStatsApi extends JsonApi<BboxWanXdslStats> {

    public XdslStatsApi() {
        super("/v1/wan/xdsl/stats", "wan");
    }

    @Override
    BboxWanXdslStats parse(JSONObject wan) {
        JSONObject xdsl = wan.optJSONObject("xdsl");
        JSONObject stats = xdsl == null ? null : xdsl.optJSONObject("stats");
        if (stats == null) {
            return null;
        }
        return new BboxWanXdslStats(stats.optInt("local_fec"), stats.optInt("remote_fec"), stats.optInt("local_crc"),
                stats.optInt("remote_crc"), stats.optInt("local_hec"), stats.optInt("remote_hec"));
    }
}
