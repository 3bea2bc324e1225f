package app.tasks;

import android.text.TextUtils;

import com.evdedex.infra.configuration.ChatDomains;
import com.evdedex.infra.network.http.request.HttpRequest;
import com.evdedex.infra.network.http.request.UrlHttpRequest;
import com.evdedex.messaging.LpError;
import com.evdedex.messaging.TaskType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

import app.foreground.Callback2;
import app.logging.Logger2;
import app.network.RequestDispatcher;
import controllers.AccountsController;
import preferences2.PreferenceStore;

/**
 * Reads the brand's service domains from the domain service (CSDS, ChatDomains.csds):
 * GET {csds}/csdr/account/{brandId}/service/baseURI.json. The map (asyncMessagingEnt, idp,
 * valdeRaDomain, ...) goes to the brand's account; the identity service's domain is also kept
 * under "idp" in the brand's preferences, where the sign-in of the consumer reads it.
 */
public class CsdsTask extends BaseTask {

    private static final String TAG = "CsdsTask";

    public final AccountsController dataStore;

    public CsdsTask(AccountsController dataStore) {
        this.dataStore = dataStore;
    }

    @Override
    public String getTaskName() {
        return TAG;
    }

    @Override
    public void execute() {
        String url = ChatDomains.baseUrl(ChatDomains.csds()) + "/csdr/account/" + brandId + "/service/baseURI.json?version=1.0";
        Logger2.instance.debug(TAG, "Running CSDS task: " + url);
        HttpRequest request = new UrlHttpRequest(url);
        request.setTimeout(30000);
        request.setCallback(new Callback2<String, Exception>() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONArray uris = new JSONObject(body).getJSONArray("baseURIs");
                    if (uris.length() == 0) {
                        throw new IllegalStateException("CSDS: brand not found: " + brandId);
                    }
                    HashMap<String, String> services = new HashMap<>();
                    for (int i = 0; i < uris.length(); i++) {
                        JSONObject service = uris.getJSONObject(i);
                        services.put(service.optString("service"), service.optString("baseURI"));
                    }
                    dataStore.setCSDSMap(brandId, services);
                    if (!TextUtils.isEmpty(services.get("idp"))) {
                        PreferenceStore.getInstance().setStringValue("idp", brandId, services.get("idp"));
                    }
                    listener.onSuccess();
                } catch (Exception e) {
                    listener.onError(TaskType.CSDS, LpError.CSDS, e);
                }
            }

            @Override
            public void onError(Exception e) {
                listener.onError(TaskType.CSDS, LpError.CSDS, e);
            }
        });
        RequestDispatcher.dispatch(request);
    }

    @Override
    public boolean isNetworkTask() {
        return true;
    }
}
