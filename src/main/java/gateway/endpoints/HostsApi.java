package gateway.endpoints;

import bbox.device.BboxDeviceList;
import bbox.device.BboxDeviceParser;
import bbox.model.HostEntry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts known by the gateway; entries that cannot be parsed are left out.
 */
public class HostsApi extends JsonApi<BboxDeviceList> {

    public HostsApi() {
        super("/v1/hosts", "hosts");
    }

    @Override
    BboxDeviceList parse(JSONObject hosts) {
        JSONArray list = hosts.optJSONArray("list");
        List<HostEntry> devices = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject json = list.optJSONObject(i);
            HostEntry entry = json == null ? null : BboxDeviceParser.parseDevice(json);
            if (entry != null) {
                devices.add(entry);
            }
        }
        return new BboxDeviceList(devices);
    }
}
