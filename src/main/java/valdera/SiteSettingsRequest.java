/*
 * Fetches an account's configuration properties over HTTPS and hands the response body to the
 * caller's callback. execute builds the url from the domain and account id, sets a timeout and the
 * pinning keys, and sends the request through RequestDispatcher. The inner callback forwards
 * errors unchanged and turns an empty body into an error, so the caller's onSuccess only receives
 * non-empty text.
 */
package valdera;

import android.text.TextUtils;

import app.foreground.Callback2;
import app.foreground.Executable;
import app.logging.Logger2;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.network.http.request.HttpRequest;

import java.util.List;

import app.network.RequestDispatcher;

/**
 * Handles network communication for site configuration request to account cdn.
 */
public class SiteSettingsRequest implements Executable {
    public String domain;
    /**
     * Applied as the request's certificate pinning keys in execute.
     */
    public List<String> propertyNames;
    public String accountId;
    public Callback2<String, Exception> callback;

    public SiteSettingsRequest(String domain,
                               String accountId,
                               List<String> propertyNames,
                               Callback2<String, Exception> callback) {
        this.domain = domain;
        this.callback = callback;
        this.accountId = accountId;
        this.propertyNames = propertyNames;
    }

    @Override
    public void execute() {

        // Neither the domain nor the account id is escaped before formatting, and a null value
        // becomes the text "null".
        String url = String.format("https://%s/api/account/%s/configuration/setting/accountproperties", domain, accountId);
        HttpRequest request = new com.evdedex.infra.network.http.request.UrlHttpRequest(url);
        // The timeout is 30000. Each execute builds a fresh request, so execute can be called
        // again to repeat the fetch.
        request.setTimeout(30000);
        request.setCertificatePinningKeys(propertyNames);
        request.setCallback(new Callback2<String, Exception>() {

            @Override
            public void onError(Exception e) {
                Logger2.instance.debugWithThrowable("SiteSettingsRequest", "Exception: ", e);
                getCallback().onError(e);
            }

            @Override
            public void onSuccess(String response) {
                // An empty or null body counts as a failure and is reported through onError with a
                // new exception.
                if (!TextUtils.isEmpty(response)) {
                    Logger2.instance.debug("SiteSettingsRequest", "siteSettingsRequest - onCompleted " + response);
                    getCallback().onSuccess(response);
                } else {
                    Logger2.instance.error("SiteSettingsRequest", ErrorCode.ERR_0000004C, "onSuccess: site settings string is empty");
                    getCallback().onError(new Exception("site settings string is empty"));
                }
            }
        });

        RequestDispatcher.send(request);
    }

    private Callback2<String, Exception> getCallback() {
        return callback;
    }
}
