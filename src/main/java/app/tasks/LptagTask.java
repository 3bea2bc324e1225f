/*
 * Fetches the auto-messages feature for a brand and stores it in the brand's connection cache,
 * retrying while the response asks for it. execute builds one request whose callback does one of
 * three things: reports failures by their type, posts the same request again on a delay queue
 * while the retry count stays below the response's max retries, or writes the feature and reports
 * success. The retry count, delay queue and request are fields that each execute call replaces or
 * resets, so calling execute again restarts the count from zero.
 */
package app.tasks;

import com.evdedex.infra.Infra;
import com.evdedex.messaging.LpError;
import com.evdedex.messaging.TaskType;

import valdera.LptagConfigRequest;
import app.foreground.Callback2;
import app.logging.Logger2;
import app.profile.ProfileTracer;
import consumer.LptagResponse;
import controllers.AccountsController;
import linkpreview.DispatchQueue;
import cache.ConnectionParamsCache;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Task to get SDK features from LPTAg.
 */
public class LptagTask extends BaseTask {

    /**
     * Number of retries already scheduled in the current run, compared against the response's max
     * retries.
     */
    public int retryCount;
    public DispatchQueue lptagTrace;
    public LptagConfigRequest lptagRequest;
    public final AccountsController dataStore;

    public LptagTask(AccountsController dataStore) {
        lptagRequest = null;
        this.dataStore = dataStore;
    }

    @Override
    public void execute() {
        Logger2.instance.debug(getTaskName(), "Running LPTag task...");
        ProfileTracer.startLptag();
        // A new queue for each run; delayed retries are posted on it.
        lptagTrace = new DispatchQueue("Lptag");
        retryCount = 0;
        List<String> certificatePinningKeys = this.dataStore.getCertificatePinningKeys(this.brandId);
        String url = Infra.instance.getLptagEnvironment().getUrl();
        // The callback reaches this field again through getLptagRequest, so a retry re-executes
        // the same request with the same url, brand and pinning keys.
        lptagRequest = new LptagConfigRequest(url, this.brandId, certificatePinningKeys, new Callback2<LptagResponse, Exception>() {
            @Override
            public void onError(Exception e) {
                ProfileTracer.endLptag();
                // A certificate pinning failure is reported as an invalid certificate; every other
                // failure is reported as a CSDS error.
                if (e instanceof SSLPeerUnverifiedException) {
                    getListener().onError(TaskType.INVALID_CERTIFICATE, LpError.INVALID_CERTIFICATE, e);
                } else {
                    getListener().onError(TaskType.CSDS, LpError.CSDS, e);
                }
            }

            @Override
            public void onSuccess(LptagResponse lptagResponse) {
                if (lptagResponse != null) {
                    // A positive max retries means the feature is not ready yet. Example: with max
                    // retries 3, replies at counts 0, 1 and 2 each schedule a retry and raise the
                    // count. The fourth reply sees count 3, which is not below 3, and succeeds
                    // without storing a feature.
                    if (lptagResponse.getMaxRetries() > 0) {
                        if (getRetryCount() < lptagResponse.getMaxRetries()) {
                            Logger2.instance.debug(getTaskName(), "onSuccess: Need retry. MaxRetries = " + lptagResponse.getMaxRetries() + ", current retry = " + getRetryCount() + ", RetryTimeout = " + lptagResponse.getRetryTimeout());
                            incrementRetryCount();
                            // The response's retry timeout is the delay argument of postDelayed.
                            getLptagTrace().postDelayed(() -> retry(), lptagResponse.getRetryTimeout());
                        } else {
                            Logger2.instance.debug(getTaskName(), "Done all retries but still didn't get reply. AutoMessages is off. Return success");
                            getListener().onSuccess();
                        }
                    } else {
                        ConnectionParamsCache connectionParamsCache = getDataStore().getConnectionParamsCache(brandId);
                        // Without a cache for the brand the feature is dropped, but the task still
                        // succeeds.
                        if (connectionParamsCache != null) {
                            connectionParamsCache.setAutoMessagesFeature(lptagResponse.getAutoMessagesFeature());
                        }
                        Logger2.instance.debug(getTaskName(), "onSuccess: Got AutoMessages feature: " + lptagResponse.getAutoMessagesFeature());
                        ProfileTracer.endLptag();
                        getListener().onSuccess();
                    }
                } else {
                    // A null response also counts as success, and any stored feature is left
                    // unchanged.
                    Logger2.instance.debug(getTaskName(), "onSuccess: No AutoMessages feature received from LPTag");
                    ProfileTracer.endLptag();
                    getListener().onSuccess();
                }
            }

            // Sends the request again; its callback is this same object, so the retry check runs
            // again on the next reply.
            private void retry() {
                getLptagRequest().execute();
            }
        });
        lptagRequest.execute();
    }

    private int getRetryCount() {
        return retryCount;
    }

    private void incrementRetryCount() {
        retryCount++;
    }

    private DispatchQueue getLptagTrace() {
        return lptagTrace;
    }

    private AccountsController getDataStore() {
        return dataStore;
    }

    @Override
    public String getTaskName() {
        return "LptagTask";
    }

    private LptagConfigRequest getLptagRequest() {
        return lptagRequest;
    }
}
