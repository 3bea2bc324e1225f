/*
 * Request to set the volume, holding a percentage under the JSON key "percent". No getter exposes
 * the value, so it is only read from JSON and written back.
 */
package com.fendavel.mobile.apis.requests;

import org.json.simple.JSONObject;

public class MobileSetVolumeRequest extends MobileAbstractRequest {

    private int volumePercent;

    public MobileSetVolumeRequest() {
    }

    public MobileSetVolumeRequest(JSONObject object) {
        super(object);
        volumePercent = (Integer) object.get("percent");
    }

    @Override
    protected void writeParams(JSONObject object) {
        super.writeParams(object);
        object.put("percent", volumePercent);
    }

    @Override
    protected String getType() {
        return "set_volume_request";
    }
}
