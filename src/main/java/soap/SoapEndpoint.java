package soap;

import app.gateway.model.BboxItem;
import com.v3d.android.library.gateway.model.abstracts.GatewayAPI;
import com.v3d.android.library.gateway.model.abstracts.GatewayClient;

import okhttp3.OkHttpClient;

/**
 * Client of the gateway's UPnP control URLs.
 */
public class SoapEndpoint extends GatewayClient {

    public SoapEndpoint(String scheme, String ipAddress, OkHttpClient httpClient) {
        super(scheme, ipAddress, httpClient);
    }

    @Override
    public <T extends BboxItem> String buildUrl(GatewayAPI<T> api) {
        return scheme + "://" + ipAddress + api.getEndpoint();
    }
}
