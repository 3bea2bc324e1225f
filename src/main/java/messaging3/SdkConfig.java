/*
 * Adds an InitCallback to the ConfigBase settings; the two constructors fill ConfigBase either
 * from a BrandRequest or from an account number alone.
 */
package messaging3;

import core.ConfigBase;

import app.foreground.BrandRequest;
import monitoring4.MonitoringInternalInitParams;

import listener.InitCallback;

public class SdkConfig extends ConfigBase {
    public InitCallback config;

    public SdkConfig(BrandRequest request, String appId, MonitoringInternalInitParams urlModel) {
        super(appId, request.getTargetId(),request.getBrandId(),urlModel);
        this.config = request.getCallback();
    }


    public SdkConfig(InitCallback delegate, String accountNumber, MonitoringInternalInitParams urlModel) {
        // The first two base arguments are null here, and accountNumber takes the slot the other
        // constructor fills with the request's brand id.
        super(null,null,accountNumber, urlModel);
        this.config = delegate;
    }


    public InitCallback getConfig() {
        return config;
    }
}
