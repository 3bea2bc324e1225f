package gateway.endpoints;

import bbox.BboxEmpty;
import com.v3d.android.library.gateway.model.abstracts.GatewayAPI;

import okhttp3.Response;

/**
 * Authentication check of the digest-protected API: success means the credentials were accepted.
 */
public class PauthApi extends GatewayAPI<BboxEmpty> {

    public PauthApi() {
        super("/v1/pauth", Method.GET);
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public BboxEmpty parseResponse(Response response) {
        return new BboxEmpty();
    }
}
