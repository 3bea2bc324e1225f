package gateway.endpoints;

import bbox.BboxEmpty;
import com.v3d.android.library.gateway.model.abstracts.GatewayAPI;

import okhttp3.Response;

/**
 * Probe of the gateway's home page (the bare host): any successful answer means the gateway is
 * there.
 */
public class CpuRawApi extends GatewayAPI<BboxEmpty> {

    public CpuRawApi() {
        super("", Method.GET);
    }

    @Override
    public BboxEmpty parseResponse(Response response) {
        return new BboxEmpty();
    }
}
