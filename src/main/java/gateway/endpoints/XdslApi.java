package gateway.endpoints;

import bbox.BboxXdslInfo;
import bbox.device.BboxDeviceParser;

import org.json.JSONObject;

/**
 * State, modulation and synchronisation rates of the xDSL line.
 */
public class XdslApi extends JsonApi<BboxXdslInfo> {

    public XdslApi() {
        super("/v1/wan/xdsl", "wan");
    }

    @Override
    BboxXdslInfo parse(JSONObject wan) {
        JSONObject xdsl = wan.optJSONObject("xdsl");
        if (xdsl == null) {
            return null;
        }
        JSONObject up = xdsl.optJSONObject("up");
        JSONObject down = xdsl.optJSONObject("down");
        return new BboxXdslInfo(optText(xdsl, "state"), optText(xdsl, "modulation"),
                up == null ? null : BboxDeviceParser.toLong(up.opt("bitrates")),
                down == null ? null : BboxDeviceParser.toLong(down.opt("bitrates")));
    }
}
