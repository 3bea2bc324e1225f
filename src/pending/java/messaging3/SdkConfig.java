package messaging3;

import core.ConfigBase;

import app.foreground.BrandRequest;
import foreground.UrlModel;

import listener.InitCallback;

public class SdkConfig extends ConfigBase {
    public InitCallback config;

    /**
     * Target id, brand id and init callback all come from the request.
     */
    public SdkConfig(BrandRequest request, String appId, UrlModel urlModel) {
        super(appId, request.getTargetId(),request.getBrandId(),urlModel);
        this.config = request.getCallback();
    }


    public SdkConfig(InitCallback delegate, String accountNumber, UrlModel urlModel) {
        // The first two base arguments are null; the account number fills the slot the brand id
        // takes above.
        super(null,null,accountNumber, urlModel);
        this.config = delegate;
    }


    public InitCallback getConfig() {
        return config;
    }
}
