/*
 * Makes sure an unauthenticated brand has a connector id, fetching one through the monitoring
 * engagement call when none is known. execute() completes at once for any auth type other than
 * UN_AUTH. It fails when auth params are missing or monitoring is not initialized, and completes
 * when needsConnectorId() already finds an id. Otherwise it requests an engagement and stores the
 * first engagement's connector id on the account. needsConnectorId() may copy a connector id from
 * the monitoring brand config onto the account, so calling it has a side effect.
 */
package app.tasks;

import android.text.TextUtils;

import com.evdedex.infra.Infra;
import com.evdedex.infra.LPAuthenticationParams;
import com.evdedex.infra.auth.LPAuthenticationType;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.messaging.LpError;
import com.evdedex.messaging.TaskType;
import com.evdedex.monitoring.sdk.callbacks.MonitoringErrorType;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.engagement.EngagementCallback;
import app.logging.Logger2;
import app.monitoring.AppContextHolder;
import app.profile.AmsAccount;
import controllers.AccountsController;
import engagement.PageVisitWithEngagement;
import engagement.keys.EngagementDetails;
import engagement.keys.MonitoringIdentity;
import monitoring.MonitoringParamsCache;

/**
 * un auth UnAuthGetEngagementTask
 * Fetches engagements for current user
 */
public class UnAuthGetEngagementTask extends BaseTask {

    private static final String TAG = "UnAuthGetEngagementTask";

    @Override
    public String getTaskName() {
        return TAG;
    }

    public AccountsController authProvider;

    public UnAuthGetEngagementTask(final AccountsController authProvider) {
        this.authProvider = authProvider;
    }

    @Override
    public void execute() {

        LPAuthenticationParams auth = authProvider.getLPAuthenticationParams(brandId);

        if (auth == null) {
            Logger2.INSTANCE.debug(TAG, "getLPAuthenticationParams: getLPAuthenticationParams returns null for brand with id: " + brandId);
            listener.onTaskFailed(TaskType.IDP, LpError.IDP, new NullPointerException());
            return;
        }

        Logger2.INSTANCE.debug(TAG, "Running GetEngagement task, relevant only if auth type is UnAuth. current type: " + auth.getAuthType());
        // Any auth type other than UN_AUTH completes without a connector lookup.
        if (auth.getAuthType() != LPAuthenticationType.UN_AUTH) {
            listener.onTaskCompleted();
            return;
        }

        AppContextHolder monitoringHolder = AppContextHolder.INSTANCE;
        // The engagement request goes through the monitoring holder, so an uninitialized holder
        // fails the task instead of completing it.
        if (!monitoringHolder.isInitialized()) {
            Exception e = new Exception(brandId +": UnAuth flow, monitoring isn't initialized. Are you missing 'app install id' in EvdeDex.init? ");
            Logger2.INSTANCE.error(TAG, ErrorCode.ERR_000000D8, "MonitoringFactory is not initialized.", e);
            listener.onTaskFailed(TaskType.IDP, LpError.IDP, e);
            return;
        }

        // Check if we already have connector id
        if (!needsConnectorId()) {
            Logger2.INSTANCE.debug(TAG, "Type is UnAuth and we already have connector id");
            listener.onTaskCompleted();
            return;
        }

        MonitoringIdentity engagementKey = new MonitoringIdentity();
        monitoringHolder.getEngagement(Infra.instance.getApplicationContext(), Collections.singletonList(engagementKey), null, new EngagementCallback() {
            @Override
            public void onSuccess(@NotNull PageVisitWithEngagement pageVisit) {
                try {
                    List<EngagementDetails> engagementDetails = pageVisit.getEngagementDetailsList();
                    // An empty list still completes the task and leaves the account's connector id
                    // unchanged. When there are several engagements, only the first is used.
                    if (!engagementDetails.isEmpty()) {
                        EngagementDetails firstEngagement = engagementDetails.get(0);
                        String connectorId = firstEngagement.getConnectorId();
                        AmsAccount account = authProvider.getAccount(brandId);
                        if (account != null) {
                            account.setConnectorId(connectorId);
                        }
                    }
                    listener.onTaskCompleted();
                } catch (NullPointerException ex) {
                    listener.onTaskFailed(TaskType.IDP, LpError.IDP, ex);
                }
            }

            @Override
            public void onError(@NotNull MonitoringErrorType monitoringErrorType, @Nullable Exception e) {
                // e is nullable here, so the failure may carry no exception.
                listener.onTaskFailed(TaskType.IDP, LpError.IDP, e);
            }
        });
    }

    /**
     * Checks if we have connector id (from MonitoringInfoForUnAuth or Engagements) or it needs to be fetched
     *
     * @return true if needs to fetched connectorId
     *         false otherwise
     */
    public final boolean needsConnectorId() {
        boolean needsFetch;
        // Check if connector id exists passed from implementation
        MonitoringParamsCache monitoringParamsCache = AppContextHolder.INSTANCE.getSdk().getBrandConfig();
        String connectorIdFromMonitoringParams = monitoringParamsCache != null
                ? monitoringParamsCache.getConnectorId()
                : null;

        // Example: no account gives true even when the config has an id, since there is nowhere to
        // store it. A config id is written onto the account and gives false. With no config id, an
        // empty or null account id gives true and a non-empty one gives false.
        AmsAccount account = authProvider.getAccount(brandId);
        if (account == null) {
            return true;
        }

        if (connectorIdFromMonitoringParams == null) {
            String connectorIdFromEngagement = account.getConnectorId();
            needsFetch = TextUtils.isEmpty(connectorIdFromEngagement);
        } else {
            account.setConnectorId(connectorIdFromMonitoringParams);
            needsFetch = false;
        }

        return needsFetch;
    }
}
