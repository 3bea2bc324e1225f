/*
 * Builds gateway request URLs from the inherited scheme and ipAddress: a CpuRawApi request goes to
 * the bare root, and any other API goes to "/api" plus its endpoint.
 */
package api2;

import app.gateway.model.BboxItem;
import com.v3d.android.library.gateway.model.abstracts.GatewayAPI;
import gateway.endpoints.CpuRawApi;
import okhttp3.OkHttpClient;

public class ApiEndpoints extends HttpGateway {

    @Override
    public <T extends BboxItem> String buildUrl(GatewayAPI<T> api) {

        if((Object) api instanceof CpuRawApi)
            return scheme + "://" + ipAddress;

        return scheme + "://" + ipAddress + "/api" +api.getEndpoint();
    }

    public ApiEndpoints(String scheme, String host, OkHttpClient client) {
        super(scheme, host, client);
    }
}
