package valdera;

import com.evdedex.infra.network.http.request.HttpRequest;
import com.evdedex.infra.network.http.request.UrlHttpRequest;

import org.json.JSONObject;

import java.util.List;

import app.foreground.Callback2;
import app.network.RequestDispatcher;
import consumer.LptagResponse;

/**
 * Asks the tag service for a brand's configuration: GET https://{domain}/api/account/{brandId}/
 * configuration (a domain with a scheme is used as given). Each execute() sends it again.
 */
public class LptagConfigRequest {
    public final String domain;
    public final String brandId;
    public final List<String> certificatePinningKeys;
    public final Callback2<LptagResponse, Exception> callback;

    public LptagConfigRequest(String domain, String brandId, List<String> certificatePinningKeys,
                              Callback2<LptagResponse, Exception> callback) {
        this.domain = domain;
        this.brandId = brandId;
        this.certificatePinningKeys = certificatePinningKeys;
        this.callback = callback;
    }

    public void execute() {
        String base = domain != null && domain.startsWith("http") ? domain : "https://" + domain;
        HttpRequest request = new UrlHttpRequest(base + "/api/account/" + brandId + "/configuration");
        request.setCertificatePinningKeys(certificatePinningKeys);
        request.setTimeout(30000);
        request.setCallback(new Callback2<String, Exception>() {
            @Override
            public void onSuccess(String response) {
                try {
                    callback.onSuccess(new LptagResponse(new JSONObject(response)));
                } catch (Exception e) {
                    callback.onError(e);
                }
            }

            @Override
            public void onError(Exception error) {
                callback.onError(error);
            }
        });
        RequestDispatcher.dispatch(request);
    }
}
