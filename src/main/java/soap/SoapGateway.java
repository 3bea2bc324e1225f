package soap;

import com.v3d.android.library.gateway.model.abstracts.FetchData;
import com.v3d.android.library.gateway.model.abstracts.GatewayAPI;
import com.v3d.android.library.gateway.model.abstracts.GatewayClient;
import com.v3d.android.library.gateway.model.abstracts.GatewayDataFetcher;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fetches a gateway through the UPnP Internet Gateway Device actions: link properties, external
 * IP address and status (uptime).
 */
public class SoapGateway extends GatewayDataFetcher {

    public static final String COMMON_INTERFACE_CONTROL = "/upnp/control/WANCommonIFC1";
    public static final String IP_CONNECTION_CONTROL = "/upnp/control/WANIPConn1";

    public SoapGateway(SoapEndpoint endpoint, SoapInfoConverter converter) {
        super(endpoint, converter);
    }

    private static SoapAction commonInterface(String action) {
        return new SoapAction(COMMON_INTERFACE_CONTROL, SoapAction.WAN_COMMON_INTERFACE, action);
    }

    private static SoapAction ipConnection(String action) {
        return new SoapAction(IP_CONNECTION_CONTROL, SoapAction.WAN_IP_CONNECTION, action);
    }

    @Override
    public GatewayAPI createApi() {
        return commonInterface("GetCommonLinkProperties");
    }

    @Override
    public FetchData.FetchDataBuilder createBuilder() {
        return new SoapData.Builder();
    }

    @Override
    public Map createRequests(FetchData.FetchDataBuilder builder) {
        final SoapData.Builder data = (SoapData.Builder) builder;
        Map requests = new LinkedHashMap<>();
        putRequest(requests, commonInterface("GetCommonLinkProperties"), new GatewayClient.ResponseCallback<SoapResponse>() {
            @Override
            public void onSuccess(SoapResponse response) {
                data.linkProperties = response;
            }
        });
        putRequest(requests, ipConnection("GetExternalIPAddress"), new GatewayClient.ResponseCallback<SoapResponse>() {
            @Override
            public void onSuccess(SoapResponse response) {
                data.externalIpAddress = response;
            }
        });
        putRequest(requests, ipConnection("GetStatusInfo"), new GatewayClient.ResponseCallback<SoapResponse>() {
            @Override
            public void onSuccess(SoapResponse response) {
                data.statusInfo = response;
            }
        });
        return requests;
    }

    @Override
    public GatewayAPI createAuthApi(String username, String password) {
        return null;
    }
}
