package valdera;

import com.evdedex.infra.network.http.request.HttpRequest;
import com.evdedex.infra.network.http.request.UrlHttpRequest;

import java.util.List;

import app.foreground.Callback2;
import app.network.RequestDispatcher;

/**
 * Fetches the SDK configuration file of the content domain ("leCdnDomain"):
 * GET https://{domain}/api/sdk/android/configuration.json (a domain with a scheme is used as
 * given). The callback gets the file's text.
 */
public class CdnConfigFetcher {
    private final String domain;
    private final List<String> certificatePinningKeys;
    private final Callback2<String, Exception> callback;

    public CdnConfigFetcher(String domain, List<String> certificatePinningKeys, Callback2<String, Exception> callback) {
        this.domain = domain;
        this.certificatePinningKeys = certificatePinningKeys;
        this.callback = callback;
    }

    public void execute() {
        String base = domain != null && domain.startsWith("http") ? domain : "https://" + domain;
        HttpRequest request = new UrlHttpRequest(base + "/api/sdk/android/configuration.json");
        request.setCertificatePinningKeys(certificatePinningKeys);
        request.setTimeout(30000);
        request.setCallback(callback);
        RequestDispatcher.dispatch(request);
    }
}
