package gateway.endpoints;

import bbox.BboxCpu;
import bbox.device.BboxDeviceParser;

import org.json.JSONObject;

/**
 * Cumulated CPU times of the gateway.
 */
public class CpuApi extends JsonApi<BboxCpu> {

    public CpuApi() {
        super("/v1/device/cpu", "device");
    }

    @Override
    BboxCpu parse(JSONObject device) {
        JSONObject cpu = device.optJSONObject("cpu");
        JSONObject time = cpu == null ? null : cpu.optJSONObject("time");
        if (time == null) {
            return null;
        }
        return new BboxCpu(BboxDeviceParser.toLong(time.opt("total")), BboxDeviceParser.toLong(time.opt("user")),
                BboxDeviceParser.toLong(time.opt("nice")), BboxDeviceParser.toLong(time.opt("system")),
                BboxDeviceParser.toLong(time.opt("io")), BboxDeviceParser.toLong(time.opt("idle")),
                BboxDeviceParser.toLong(time.opt("irq")));
    }
}
