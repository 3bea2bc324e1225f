package gateway.endpoints;

import bbox.model.BboxWanIpInfo;

import org.json.JSONObject;

/**
 * Line type, public IP address and DNS servers of the WAN link.
 */
public class WanIpApi extends JsonApi<BboxWanIpInfo> {

    public WanIpApi() {
        super("/v1/wan/ip", "wan");
    }

    @Override
    BboxWanIpInfo parse(JSONObject wan) {
        JSONObject link = wan.optJSONObject("link");
        JSONObject ip = wan.optJSONObject("ip");
        String dnsServers = ip == null ? null : optText(ip, "dnsservers");
        String[] servers = dnsServers == null ? new String[0] : dnsServers.split(",");
        return new BboxWanIpInfo(link == null ? null : optText(link, "type"), ip == null ? null : optText(ip, "address"),
                servers.length > 0 ? servers[0].trim() : null, servers.length > 1 ? servers[1].trim() : null);
    }
}
