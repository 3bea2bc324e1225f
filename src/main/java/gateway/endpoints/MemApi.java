package gateway.endpoints;

import bbox.BboxMemory;
import bbox.device.BboxDeviceParser;

import org.json.JSONObject;

/**
 * Total and free memory of the gateway.
 */
public class MemApi extends JsonApi<BboxMemory> {

    public MemApi() {
        super("/v1/device/mem", "device");
    }

    @Override
    BboxMemory parse(JSONObject device) {
        JSONObject mem = device.optJSONObject("mem");
        Long total = mem == null ? null : BboxDeviceParser.toLong(mem.opt("total"));
        Long free = mem == null ? null : BboxDeviceParser.toLong(mem.opt("free"));
        return total == null || free == null ? null : new BboxMemory(total, free);
    }
}
