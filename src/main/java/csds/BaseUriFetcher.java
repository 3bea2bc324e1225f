/*
 * Fetches a per-account list of service base URIs from a given domain and hands it to a
 * ResponseCallback as a map from service name to base URI. execute builds the URL, sets a 30000
 * timeout and dispatches the request. The anonymous callback parses the body, and every failure
 * case reaches the callback's onError with the CSDS error type.
 */
package csds;

import android.text.TextUtils;

import com.evdedex.infra.network.http.request.HttpRequest;
import com.evdedex.monitoring.sdk.callbacks.MonitoringErrorType;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.foreground.Callback2;
import app.monitoring.Task;
import app.logging.Logger2;
import app.network.RequestDispatcher;
import app.engagement.ResponseCallback;

public class BaseUriFetcher implements Task {

    public static final String TAG = "c";

    public String accountId;
    public String domain;
    public ResponseCallback callback;

    public BaseUriFetcher(String domain, String accountId, ResponseCallback callback){
        this.callback = callback;
        this.accountId = accountId;
        this.domain = domain;
    }

    /**
     * Each array element becomes one map entry. optString gives an empty string for a missing key,
     * and a repeated service name keeps the later URI, so entries a→h1 then a→h2 leave a mapped to
     * h2.
     */
    public final HashMap<String, String> parseServices(JSONArray baseUrisArray) throws JSONException {
        HashMap<String,String> map = new HashMap<>(baseUrisArray.length());
        for (int i = 0; i < baseUrisArray.length(); i++) {
            // getJSONObject throws a JSONException for a non-object element.
            JSONObject serviceObject = baseUrisArray.getJSONObject(i);
            String serviceName = serviceObject.optString("service");
            String serviceBaseUri = serviceObject.optString("baseURI");
            Logger2.INSTANCE.debug(TAG, "serviceName: " + serviceName + " : " + serviceBaseUri);
            map.put(serviceName, serviceBaseUri);
        }
        return map;
    }

    @Override
    public void execute() {
        String csdsURL = String.format("https://%1$s/csdr/account/%2$s/service/baseURI.json?version=1.0", this.domain, accountId);

        HttpRequest httpRequest = new com.evdedex.infra.network.http.request.UrlHttpRequest(csdsURL);
        httpRequest.setTimeout(30000);

        httpRequest.setCallback(new Callback2<String, Exception>() {

            @Override
            public void onSuccess(String csdsJSONString) {
                // Null and empty bodies both take the empty-string error branch below.
                if(!TextUtils.isEmpty(csdsJSONString)) {
                    try {
                        JSONObject csdsJSON = new JSONObject(csdsJSONString);
                        // getJSONArray throws a JSONException when "baseURIs" is absent or not an array.
                        JSONArray baseUrisArray = csdsJSON.getJSONArray("baseURIs");
                        int length = baseUrisArray.length();
                        // An empty array is reported as an error rather than an empty success, so
                        // onSuccess always receives at least one entry.
                        if (length==0) {
                            callback.onError(MonitoringErrorType.CSDS_ERROR, new Exception("CSDS response: Brand not found. url = " + csdsURL));
                        } else  {
                            HashMap parsedServices = parseServices(baseUrisArray);
                            callback.onSuccess(parsedServices);
                        }

                    } catch (JSONException e) {
                        callback.onError(MonitoringErrorType.CSDS_ERROR, new Exception("CSDS response: invalid JSON. url = " + csdsURL + ". error: " + e.getMessage()));
                    }
                } else {
                    callback.onError(MonitoringErrorType.CSDS_ERROR, new Exception("CSDS response: csdsString is empty"));
                }

            }

            @Override
            public void onError(Exception e) {
                // Transport failures are rewrapped with the URL under the same error type as the
                // parsing failures.
                callback.onError(MonitoringErrorType.CSDS_ERROR, new Exception("CSDS failed! url = " + csdsURL+ ". error: "+e.getMessage()) );
            }
        });

        RequestDispatcher.dispatch(httpRequest);
    }
}
