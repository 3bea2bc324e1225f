/*
 * Request to launch an application, carrying the package name under the JSON key "packagename",
 * which both the JSON constructor and writeParams use.
 */
package com.fendavel.mobile.apis.requests;

import org.json.simple.JSONObject;

public final class MobileLaunchApplicationRequest extends MobileAbstractRequest {

    private String packageName;

    public MobileLaunchApplicationRequest() {
    }

    public MobileLaunchApplicationRequest(JSONObject object) {
        super(object);
        packageName = getString(object, "packagename");
    }

    @Override
    protected void writeParams(JSONObject object) {
        super.writeParams(object);
        // Written even when null, unlike the parent's socket field.
        object.put("packagename", packageName);
    }

    @Override
    protected String getType() {
        return "launch_application_request";
    }

    public String getPackageName() {
        return packageName;
    }
}
