package gateway.endpoints;

import bbox.BboxInfo;
import bbox.device.BboxDeviceParser;

import org.json.JSONObject;

/**
 * Gateway information: serial number, model, firmware, uptime and number of boots.
 */
public class DeviceApi extends JsonApi<BboxInfo> {

    public DeviceApi() {
        super("/v1/device", "device");
    }

    @Override
    BboxInfo parse(JSONObject device) {
        JSONObject main = device.optJSONObject("main");
        return new BboxInfo(optText(device, "serialnumber"), optText(device, "modelname"),
                main == null ? null : optText(main, "version"),
                BboxDeviceParser.toInteger(device.opt("uptime")), BboxDeviceParser.toInteger(device.opt("numberofboots")));
    }
}
