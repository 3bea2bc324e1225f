package com.fendavel.mobile.apis.requests;

import a.a.b.d;

public final class MobileLaunchApplicationRequest extends MobileAbstractRequest {

    private String packageName;

    public MobileLaunchApplicationRequest() {
    }

    public MobileLaunchApplicationRequest(d object) {
        super(object);
        // The package name comes from the "packagename" key.
        packageName = getString(object, "packagename");
    }

    @Override
    protected void writeParams(d object) {
        super.writeParams(object);
        // Written even when null, for example after the no-argument constructor.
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
