/*
 * Signs the consumer in for a brand through the identity service. No request is sent when a
 * consumer already exists and either the auth type is sign-up or the consumer manager already
 * reports authenticated. Before authenticating, it saves the current consumer id for
 * unauthenticated accounts and writes the resolved identity service URL into the brand's
 * preferences. The authentication listener has three outcomes. A changed consumer has the brand
 * logged out through MessagingManager and the stored ids updated, a registered consumer has its id
 * stored, and an error fails the task with details. The first two end in completeIdp(), which
 * broadcasts completion and completes the task.
 */
package app.tasks;

import android.text.TextUtils;

import com.evdedex.infra.Infra;
import com.evdedex.infra.LPAuthenticationParams;
import com.evdedex.infra.auth.LPAuthenticationType;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.messaging.LpError;
import com.evdedex.messaging.TaskType;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.foreground.ForegroundService;
import app.logging.Logger2;
import preferences2.PreferenceStore;
import app.profile.AmsAccount;
import app.profile.ConversationStore;
import app.profile.TaskEvents;
import authfailure.AuthFailureResult;
import consumer.Consumer;
import controllers.AccountsController;
import core.MessagingManager;
import core.ServiceLocator;
import listener.ConsumerChangeListener;

public class IdpTask extends BaseTask {

    private static final String TAG = "IdpTask";
    public String consumerId;
    public AccountsController authProvider;
    public final ConversationStore conversationStore;

    @Override
    public String getTaskName() {
        return TAG;
    }

    public IdpTask(AccountsController authProvider, final ConversationStore conversationStore, final String consumerId) {
        this.consumerId = consumerId;
        this.authProvider = authProvider;
        this.conversationStore = conversationStore;
    }

    @Override
    public void execute() {
        Logger2.INSTANCE.debug(TAG, "Running IDP task...");
        TaskEvents.onIdpStarted();

        LPAuthenticationParams auth = authProvider.getLPAuthenticationParams(brandId);

        if (auth == null) {
            Logger2.INSTANCE.error(TAG, ErrorCode.ERR_000000C7, "getLPAuthenticationParams: getLPAuthenticationParams returns null for brand with id: " + brandId);
            // Without authentication params nothing else in the task can run, so it fails with an
            // IDP error at once.
            listener.onTaskFailed(TaskType.IDP, LpError.IDP, new NullPointerException("Auth of defined brand id: " + brandId + " is null"));
            return;
        }

        Infra instance = Infra.instance;
        // When a consumer exists and sign-up is used or it is already authenticated, the consumer
        // is marked authenticated and the task completes with no network request.
        if (instance.getConsumerManager().getConsumer() != null &&
                (auth.getAuthType() == LPAuthenticationType.SIGN_UP || instance.getConsumerManager().isAuthenticated())
        ) {
            instance.getConsumerManager().markAuthenticated();
            completeIdp();
            Logger2.INSTANCE.debug(TAG, "Not sending Idp request -> mark IdpTask completed");
        } else {

            List<String> certificatePinningKeys = authProvider.getCertificatePinningKeys(brandId);

            AmsAccount accountData = authProvider.getAccount(brandId);

            String connectorId;
            String stepUpConnectorId;
            boolean isUnAuth = false;
            // With no account data isUnAuth stays false, so saveConsumerId() is not called.
            if (accountData == null) {
                connectorId = null;
                stepUpConnectorId = null;
            } else {
                connectorId = accountData.getConnectorId();
                stepUpConnectorId = accountData.getStepUpConnectorId();
                isUnAuth = accountData.isUnAuthenticated();
            }

            if (isUnAuth) {
                saveConsumerId();
            }

            // The sign-in reads the identity service's domain from the brand's preferences.
            PreferenceStore.getInstance().setStringValue("idp", brandId, resolveIdpUrl());
            instance.getConsumerManager().authenticate(auth, consumerId, consumerId, null, null, null, false, new ConsumerChangeListener() {
                @Override
                public void onConsumerChanged(@NotNull Consumer oldConsumer, @NotNull Consumer newConsumer) {
                    // saveTokens runs first so the brand is logged out from the old consumer id
                    // before the conversation store's ids change.
                    saveTokens(oldConsumer, newConsumer);
                    // The old consumer's id becomes the current consumer id, while the new id is
                    // stored against the brand.
                    conversationStore.setCurrentConsumerId(oldConsumer.getConsumerId());
                    conversationStore.setConsumerIdForBrand(brandId, newConsumer.getConsumerId());
                    completeIdp();
                }

                @Override
                public void registerConsumer(Consumer newConsumer) {
                    Logger2.INSTANCE.debug(TAG, "onAuthSuccess: Consumer: " + Logger2.INSTANCE.consumerToString(newConsumer));
                    conversationStore.setConsumerIdForBrand(brandId, newConsumer.getConsumerId());
                    completeIdp();
                }

                @Override
                public void onError(@NotNull AuthFailureResult error) {
                    if (error != null) {
                        Logger2.INSTANCE.debug(TAG, "onAuthFailed: error: " + error.toString());
                        listener.onTaskFailedWithDetails(TaskType.IDP, LpError.IDP, error.getFailureReason(), error.getException());
                    }
                }
            });
        }
    }

    public final void saveConsumerId() {
        Consumer consumer = Infra.instance.getConsumerManager().getConsumer();
        if (consumer != null) {
            conversationStore.setCurrentConsumerId(consumer.getConsumerId());
        }
    }

    /**
     * Tries three sources in order. First the brand's "idp" service URL, then the "idp" value
     * saved in the brand's preferences, and last the "asyncMessagingEnt" URL with its first "msg"
     * replaced by "idp". Example: a messaging host "a.msg.b" gives "a.idp.b". execute() writes the
     * result back to that same preference key, so the saved value is used on later runs when the
     * service URL is empty.
     */
    public final String resolveIdpUrl() {

        String url = authProvider.getServiceUrl(brandId, "idp");
        if (TextUtils.isEmpty(url)) {
            url = PreferenceStore.getInstance().getString("idp", brandId, null);
        }

        if (TextUtils.isEmpty(url)) {
            url = authProvider.getServiceUrl(brandId, "asyncMessagingEnt").replaceFirst("msg", "idp");
        }

        return url;
    }

    /**
     * Reached from the skip path and from both success callbacks. The account's consumer is
     * cleared only when the brand is not in the foreground, and the task completes even when no
     * account exists.
     */
    public final void completeIdp() {
        AmsAccount accountData = authProvider.getAccount(brandId);
        if (accountData != null) {
            accountData.broadcastAuthCompleted();

            if (!ForegroundService.getInstance().isForeground(brandId)) {
                accountData.clearConsumer();
            }
        }
        TaskEvents.onIdpCompleted();
        listener.onTaskCompleted();
    }

    /**
     * Stores nothing itself: it hands the old and new consumer ids to MessagingManager.logoutBrand
     * for this brand, and both consumers must be non-null.
     */
    public final void saveTokens(Consumer oldConsumer, Consumer newConsumer) {

        String newAccountId = newConsumer.getConsumerId();
        String oldAccountId = oldConsumer.getConsumerId();

        MessagingManager messagingManager = ServiceLocator.getInstance().getMessagingManager();
        messagingManager.logoutBrand(brandId, oldAccountId, newAccountId);
    }
}
