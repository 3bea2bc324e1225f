package api2;

import app.gateway.model.BboxItem;
import com.v3d.android.library.gateway.model.abstracts.GatewayAPI;
import com.v3d.android.library.gateway.model.abstracts.GatewayClient;
import okhttp3.OkHttpClient;

public class HttpGateway extends GatewayClient {
    public HttpGateway(String scheme, String ip, OkHttpClient client) {
        super(scheme, ip, client);
    }

    @Override
    public <T extends BboxItem> String buildUrl(GatewayAPI<T> api) {
        return scheme + "://" + ipAddress + "/api" + api.getEndpoint();
    }
}
