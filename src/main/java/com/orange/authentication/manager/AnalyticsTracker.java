/*
 * Collects authentication analytics in one shared tracker and publishes them as a string Bundle to
 * a listener at fixed milestones. Typing and interaction timings, outcome counters, connection
 * details and error codes build up through setters and the record and increment methods. The end
 * methods turn counts and elapsed milliseconds into frequencies, then call a notify method. Each
 * notify method builds the Bundle from the shared instance, passes it with an event type to the
 * listener from ClientAuthenticationApiImplTwoScreen, then clears the error code and, depending on
 * the milestone, the per-request state or the session counters.
 */
package com.orange.authentication.manager;

import android.content.Context;
import android.os.Bundle;

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeaturesListener;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeaturesType;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen;

/**
 * Class responsible for processing the Analytics event data
 */
public class AnalyticsTracker implements ClientAuthenticationApiTFFeatures {
    /**
     * Joins a numeric code to its detail text in the composite Bundle values, such as the
     * connection type followed by the proxy details.
     */
    private static String separator = "_";

    /**
     * Returns the shared tracker and creates it on the first call. The constructor's reset() gives
     * that instance its default values, and notifyListener always reads its Bundle data from this
     * instance.
     */
    public static AnalyticsTracker getInstance() {
        if (AnalyticsTracker.instance == null) {
            synchronized (AnalyticsTracker.class) {
                AnalyticsTracker.instance = new AnalyticsTracker();
            }

        }
        return AnalyticsTracker.instance;
    }

    /**
     * Frequency is the interaction count divided by the accumulated milliseconds. For example, 10
     * interactions over 5000 ms give 0.002, which the getter reports as 2.0. When no time has
     * accumulated, the previous frequency is kept. The logging statistics are not cleared here;
     * only reset() clears them.
     */
    public void endLoggingInteraction() {
        if (totalTimeInteractionLogging != 0) {
            frequencyInteractionLogging = (float) nbInteractionLogging / (float) totalTimeInteractionLogging;
        }
        notifyEndOfTypingLogin();
    }

    /**
     * Stores the design code as given; reset() restores the default design value.
     */
    public void setTypeOfDesign(int typeOfDesign) {
        this.typeOfDesign = typeOfDesign;
    }

    /**
     * The proxy flag comes only from null-ness, so an empty string still counts as a proxy, and
     * buildTraceBundle then appends the proxy text after the ON code.
     */
    public void setHttpProxy(String httpProxy) {
        this.httpProxy = httpProxy;
        this.hasHttpProxy = (httpProxy != null);
    }

    /**
     * The context is needed because the classification compares the text against localized string
     * resources. A null trace throws NullPointerException at the first contains call.
     */
    public void setExceptionStackTrace(String stackTraceOfException, Context context) {
        this.stackTraceOfException = stackTraceOfException;
        computeExceptionType(stackTraceOfException, context);
    }

    public void setEndingAsAuthenticationSuccess(boolean isEndingAsAuthenticationSuccess) {
        this.isEndingAsAuthenticationSuccess = isEndingAsAuthenticationSuccess;
    }

    /**
     * The array is stored as given, and buildTraceBundle concatenates its elements with no
     * separator between them.
     */
    public void setHttpSigningChain(String[] httpSigningChain) {
        this.httpSigningChain = httpSigningChain;
    }

    /**
     * The frequency uses the total accumulated before this call's own elapsed time is added. For
     * example, 20 keystrokes over 4000 ms give 0.005, reported as 5.0. A zero total gives -1,
     * reported as -1000. The span since typingPasswordStart is then added, so the published total
     * includes it, and afterwards the typing statistics restart from now.
     */
    public void endTypingPassword() {
        if (totalTimeTypingPassword != 0) {
            frequencyTypingPassword = (float) nbTypingPassword / (float) totalTimeTypingPassword;
        } else {
            frequencyTypingPassword = -1;
        }
        totalTimeTypingPassword = totalTimeTypingPassword + (System.currentTimeMillis() - typingPasswordStart);
        typingPasswordStart = System.currentTimeMillis();
        notifyEndOfTypingPassword();
        resetTypingPasswordStats();
    }

    /**
     * Notify methods publish this code and then set it back to noUserOrCancelError, so it must be
     * set before the milestone whose Bundle should carry it.
     */
    public void setUserCancelOrError(int userCancelOrError) {
        this.userCancelOrError = userCancelOrError;
    }

    public void setHttpUserAgent(String httpUserAgent) {
        this.httpUserAgent = httpUserAgent;
    }

    public void setHasAccessibility(boolean hasAccessibility) {
        this.hasAccessibility = hasAccessibility;
    }

    /**
     * Same count-per-millisecond rule as the logging interaction. The password statistics stay as
     * they are until resetPasswordTiming or the next endTypingPassword clears part of them.
     */
    public void endPasswordInteraction() {
        long totalTime = totalTimeInteractionPassword;
        if (totalTime != 0) {
            frequencyInteractionPassword = (float) nbInteractionPassword / totalTime;
        }
        notifyEndOfAuthenticationPassword();
    }

    /**
     * Matches by substring on the enum constant names. Mobile is tested before wifi, so a string
     * containing both maps to mobile data. A string with neither, such as "ethernet", maps to
     * OTHER. A null argument throws NullPointerException.
     */
    public void setTypeOfConnexion(String networkType) {
        ClientAuthenticationApiTFFeatures.FeatureEventValue result = FeatureEventValue.typeOfConnexion_OTHER;
        if (networkType.contains(ClientAuthenticationApiAnalyticsEvent.EventConnexionType.mobile.name())) {
            result = FeatureEventValue.typeOfConnexion_MOBILE_DATA;
        } else if (networkType.contains(ClientAuthenticationApiAnalyticsEvent.EventConnexionType.wifi.name())) {
            result = FeatureEventValue.typeOfConnexion_WIFI;
        }
        this.typeOfConnexion = result.getValue();
    }

    /**
     * Translates a low-level error type into an analytics code by exact string comparison, with
     * the constant on the left so that null is accepted. A null or unrecognised type keeps the
     * default isLlInternalError. The result goes through setUserCancelOrError, so the next notify
     * publishes it and then clears it.
     */
    public void setCancelOrErrorFromError(String errorTypeLowLevel) {
        ClientAuthenticationApiTFFeatures.FeatureEventValue result = FeatureEventValue.isLlInternalError;
        if (LowLevelAuthenticationApiErrorData.MISSINGPARAMETERINRESPONSE.getType().equals(errorTypeLowLevel)) {
            result = FeatureEventValue.isMissingParameterInResponse;
        } else if (LowLevelAuthenticationApiErrorData.BADPARAMETERVALUEINRESPONSE.getType().equals(errorTypeLowLevel)) {
            result = FeatureEventValue.isBadParameterValueInResponse;
        } else if (LowLevelAuthenticationApiErrorData.NETWORKERROR.getType().equals(errorTypeLowLevel)) {
            result = FeatureEventValue.isNetworkError;
        } else if (LowLevelAuthenticationApiErrorData.NOTREACHABLE.getType().equals(errorTypeLowLevel)) {
            result = FeatureEventValue.isNotReachable;
        } else if (LowLevelAuthenticationApiErrorData.NOVALIDBACKENDRESPONSE.getType().equals(errorTypeLowLevel)) {
            result = FeatureEventValue.isNoValidBackendResponse;
        } else if (LowLevelAuthenticationApiErrorData.INVALIDCREDENTIALS.getType().equals(errorTypeLowLevel)) {
            result = FeatureEventValue.isInvalidCredentials;
        } else if (LowLevelAuthenticationApiErrorData.MAXIMUMPHONETIMEOFFSETOUTDATED.getType().equals(errorTypeLowLevel)) {
            result = FeatureEventValue.isMaximumPhoneTimeOffsetOutdated;
        } else if (LowLevelAuthenticationApiErrorData.FORCEUPDATEFAILED.getType().equals(errorTypeLowLevel)) {
            result = FeatureEventValue.isForceUpdateFailed;
        } else if (LowLevelAuthenticationApiErrorData.NOLOCALUSERSTORAGE.getType().equals(errorTypeLowLevel)) {
            result = FeatureEventValue.isNoLocalUserStorage;
        } else if (LowLevelAuthenticationApiErrorData.USERNOTFOUNDINSHAREDSTORAGE.getType().equals(errorTypeLowLevel)) {
            result = FeatureEventValue.isUserNotFoundInSharedStorage;
        } else if (LowLevelAuthenticationApiErrorData.CHECKEDIDENTITYDONOTMATCH.getType().equals(errorTypeLowLevel)) {
            result = FeatureEventValue.isCheckedIdentityDoNotMatch;
        } else if (LowLevelAuthenticationApiErrorData.CERTIFICATEISSUE.getType().equals(errorTypeLowLevel)) {
            result = FeatureEventValue.isCertificateIssue;
        } else if (LowLevelAuthenticationApiErrorData.NOAUTHENTICATEDUSER.getType().equals(errorTypeLowLevel)) {
            result = FeatureEventValue.isNoAuthenticatedUser;
        } else if (LowLevelAuthenticationApiErrorData.BLACKLISTED.getType().equals(errorTypeLowLevel)) {
            result = FeatureEventValue.isBlacklisted;
        } else if (LowLevelAuthenticationApiErrorData.TEMPORARYPASSWORD.getType().equals(errorTypeLowLevel)) {
            result = FeatureEventValue.isTemporaryPassword;
        } else if (LowLevelAuthenticationApiErrorData.EXPIREDTEMPORARYPASSWORD.getType().equals(errorTypeLowLevel)) {
            result = FeatureEventValue.isExpiredTemporaryPassword;
        } else if (LowLevelAuthenticationApiErrorData.PASSWORDNOTCOMPLIANT.getType().equals(errorTypeLowLevel)) {
            result = FeatureEventValue.isPasswordCompliant;
        }
        setUserCancelOrError(result.getValue());
    }

    public void incrementNbCumulatedAuthenticationDeny() {
        nbCumulatedAuthenticationDeny++;
    }

    /**
     * Unlike the other cumulated counters, this one survives resetCounters and the end-of-session
     * notification; only reset() clears it.
     */
    public void incrementNbCumulatedAuthenticationSuccess() {
        nbCumulatedAuthenticationSuccess++;
    }

    public void incrementNbCumulatedNsruAccountCreation() {
        nbCumulatedNsruAccountCreation++;
    }

    @Override
    public String getDeviceId() {
        // Delegates to the low-level configuration, so the Bundle's device id is whatever that
        // layer currently holds.
        return LowLevelAuthenticationConfiguration.Companion.getDeviceID();
    }

    /**
     * Frequencies are stored as counts per millisecond; this getter and the three below multiply
     * by 1000 to report counts per second, so 0.004 becomes 4.0.
     */
    @Override
    public float getFrequencyInteractionLogging() {
        return frequencyInteractionLogging * 1000;
    }

    @Override
    public float getFrequencyInteractionPassword() {
        return frequencyInteractionPassword * 1000;
    }

    @Override
    public float getFrequencyTypingLogging() {
        return frequencyTypingLogging * 1000;
    }

    @Override
    public float getFrequencyTypingPassword() {
        return frequencyTypingPassword * 1000;
    }

    @Override
    public boolean getHasAccessibility() {
        return hasAccessibility;
    }

    @Override
    public boolean getHasHttpProxy() {
        return hasHttpProxy;
    }

    @Override
    public String getHttpProxy() {
        return httpProxy;
    }

    @Override
    public String[] getHttpSigningChain() {
        return httpSigningChain;
    }

    @Override
    public String getHttpUserAgent() {
        return httpUserAgent;
    }

    @Override
    public int getNbCumulatedAuthenticationDeny() {
        return nbCumulatedAuthenticationDeny;
    }

    @Override
    public int getNbCumulatedAuthenticationSuccess() {
        return nbCumulatedAuthenticationSuccess;
    }

    @Override
    public int getNbCumulatedNsruAccountCreation() {
        return nbCumulatedNsruAccountCreation;
    }

    @Override
    public int getNbCumulatedPasswordChange() {
        return nbCumulatedPasswordChange;
    }

    @Override
    public int getNbCumulatedRequest() {
        return nbCumulatedRequest;
    }

    @Override
    public int getNbCumulatedTemporaryPasswordChange() {
        return nbCumulatedTemporaryPasswordChange;
    }

    @Override
    public int getNbCumulatedUserBlackListed() {
        return nbCumulatedUserBlackListed;
    }

    @Override
    public int getNbCumulatedUserFP() {
        return nbCumulatedUserFP;
    }

    @Override
    public String getStackTraceOfException() {
        return stackTraceOfException;
    }

    @Override
    public long getTotalTimeInteractionLogging() {
        // Total times are in milliseconds, summed from the gaps between consecutive record calls.
        return totalTimeInteractionLogging;
    }

    @Override
    public long getTotalTimeInteractionPassword() {
        return totalTimeInteractionPassword;
    }

    @Override
    public long getTotalTimeTypingLogging() {
        return totalTimeTypingLogging;
    }

    @Override
    public long getTotalTimeTypingPassword() {
        return totalTimeTypingPassword;
    }

    @Override
    public int getTypeOfConnexion() {
        return typeOfConnexion;
    }

    @Override
    public int getTypeOfDesign() {
        return typeOfDesign;
    }

    @Override
    public int getTypeOfException() {
        return typeOfException;
    }

    @Override
    public int getUserCancelOrError() {
        return userCancelOrError;
    }

    public void incrementNbCumulatedRequest() {
        nbCumulatedRequest++;
    }

    public void incrementNbCumulatedTemporaryPasswordChange() {
        nbCumulatedTemporaryPasswordChange++;
    }

    @Override
    public boolean isEndingAsAuthenticationSuccess() {
        return isEndingAsAuthenticationSuccess;
    }

    public void incrementNbCumulatedUserBlackListed() {
        nbCumulatedUserBlackListed++;
    }

    /**
     * Adds the time since the previous mark to the total, then moves the mark to now. Each call
     * therefore measures the gap between two consecutive interactions and counts one interaction.
     */
    public void recordInteractionLogging() {
        long now = System.currentTimeMillis();
        totalTimeInteractionLogging = totalTimeInteractionLogging + (now - interactionLoggingStart);
        interactionLoggingStart = now;
        nbInteractionLogging++;
    }

    /**
     * The first interval is measured from the mark that resetInteractionPasswordStats sets, so
     * resetPasswordTiming should run when the password step starts. The clock is read twice, so
     * the new mark can be a millisecond or so later than the time just added.
     */
    public void recordInteractionPassword() {
        totalTimeInteractionPassword = totalTimeInteractionPassword + (System.currentTimeMillis() - interactionPasswordStart);
        interactionPasswordStart = System.currentTimeMillis();
        nbInteractionPassword++;
    }

    /**
     * Feeds the numerator of the typing password frequency computed in endTypingPassword;
     * resetTypingPasswordStats sets it back to zero.
     */
    public void incrementNbTypingPassword() {
        nbTypingPassword++;
    }

    /**
     * Clears the per-session counters and the success flag after END_OF_AUTHENTICATION_SESSION,
     * and also runs from reset(). The cumulated success count is deliberately left out.
     */
    public void resetCounters() {
        this.nbCumulatedUserFP = 0;
        this.nbCumulatedRequest = 0;
        this.nbCumulatedPasswordChange = 0;
        this.nbCumulatedTemporaryPasswordChange = 0;
        this.nbCumulatedNsruAccountCreation = 0;
        this.nbCumulatedAuthenticationDeny = 0;
        this.nbCumulatedUserBlackListed = 0;
        this.isEndingAsAuthenticationSuccess = false;
    }

    /**
     * Clears the per-request details after END_OF_AUTHENTICATION_REQUEST, so that exception,
     * proxy, accessibility and connection values describe a single request. The signing chain,
     * user agent and design survive and are cleared only by reset().
     */
    public void resetConnexionState() {
        this.stackTraceOfException = "";
        this.typeOfException = FeatureEventValue.No_error.getValue();
        this.httpProxy = "";
        this.hasHttpProxy = false;
        this.hasAccessibility = false;
        this.typeOfConnexion = FeatureEventValue.typeOfConnexion_OTHER.getValue();
        this.userCancelOrError = FeatureEventValue.noUserOrCancelError.getValue();
    }

    /**
     * Full reinitialisation. It sets the signing chain to a non-null empty array, which the Bundle
     * reports as the no-signature code. It does not touch the password timing statistics, which
     * resetPasswordTiming and endTypingPassword manage.
     */
    public void reset() {
        this.httpSigningChain = emptyArray;
        this.httpUserAgent = "";
        this.typeOfDesign = FeatureEventValue.typeOfDesign_ORANGE.getValue();
        this.nbCumulatedAuthenticationSuccess = 0;
        resetTypingLoggingStats();
        resetConnexionState();
        resetCounters();
    }

    public void resetPasswordTiming() {
        // Zeroes both the typing and interaction password statistics and starts their time marks
        // at now.
        resetInteractionPasswordStats();
    }

    /**
     * The error code is cleared after publishing so the next event starts from
     * noUserOrCancelError.
     */
    public void notifyEndOfAuthenticationPassword() {
        notifyListener(ClientAuthenticationApiImplTwoScreen.getTFFeaturesListener(), ClientAuthenticationApiTFFeaturesType.END_OF_AUTHENTICATION_PASSWORD);
        userCancelOrError = FeatureEventValue.noUserOrCancelError.getValue();
    }

    /**
     * After this event the per-request connection state is also wiped; its userCancelOrError
     * assignment is repeated by resetConnexionState.
     */
    public void notifyEndOfAuthenticationRequest() {
        notifyListener(ClientAuthenticationApiImplTwoScreen.getTFFeaturesListener(), ClientAuthenticationApiTFFeaturesType.END_OF_AUTHENTICATION_REQUEST);
        userCancelOrError = FeatureEventValue.noUserOrCancelError.getValue();
        resetConnexionState();
    }

    /**
     * Counters are cleared only after the Bundle is built, so the published event carries the
     * totals for the whole session.
     */
    public void notifyEndOfAuthenticationSession() {
        notifyListener(ClientAuthenticationApiImplTwoScreen.getTFFeaturesListener(), ClientAuthenticationApiTFFeaturesType.END_OF_AUTHENTICATION_SESSION);
        resetCounters();
        userCancelOrError = FeatureEventValue.noUserOrCancelError.getValue();
    }

    public void notifyEndOfTypingLogin() {
        notifyListener(ClientAuthenticationApiImplTwoScreen.getTFFeaturesListener(), ClientAuthenticationApiTFFeaturesType.END_OF_TYPING_LOGIN);
        userCancelOrError = FeatureEventValue.noUserOrCancelError.getValue();
    }

    public void notifyEndOfTypingPassword() {
        notifyListener(ClientAuthenticationApiImplTwoScreen.getTFFeaturesListener(), ClientAuthenticationApiTFFeaturesType.END_OF_TYPING_PASSWORD);
        userCancelOrError = FeatureEventValue.noUserOrCancelError.getValue();
    }

    // Public constructor

    public AnalyticsTracker() {
        // Every field gets a defined value here. Separate instances can be built, but their notify
        // calls still publish the shared instance's data.
        this.reset();
    }

    // Private utility methods

    private Bundle buildTraceBundle(AnalyticsTracker tracker) {
        // Every value is stored as a String, and booleans are encoded as FeatureEventValue codes
        // rather than true or false.
        Bundle message = new Bundle();
        FeatureEventValue fev_endingAsAuthenticationSuccess;
        if (tracker.isEndingAsAuthenticationSuccess()) {
            fev_endingAsAuthenticationSuccess = FeatureEventValue.isEndingAsAuthenticationSuccess_YES;
        } else {
            fev_endingAsAuthenticationSuccess = FeatureEventValue.isEndingAsAuthenticationSuccess_NO;
        }
        message.putString(FeatureEvent.isEndingAsAuthenticationSuccess.toString(),
                Integer.toString(fev_endingAsAuthenticationSuccess.getValue()));
        message.putString(FeatureEvent.deviceId.toString(), tracker.getDeviceId());
        message.putString(FeatureEvent.userAgent.toString(), tracker.getHttpUserAgent());
        // The stack trace text is appended only for the Exception_other type. For example, a type
        // value of 5 with trace "x" gives "5_x".
        if (tracker.getTypeOfException() == FeatureEventValue.Exception_other.getValue()) {
            message.putString(FeatureEvent.messageErrorOrException.toString(),
                    Integer.toString(tracker.getTypeOfException()) + separator +
                            tracker.getStackTraceOfException());
        } else {
            message.putString(FeatureEvent.messageErrorOrException.toString(),
                    Integer.toString(tracker.getTypeOfException()));
        }
        String httpProxyDetails;
        // The connection entry becomes connection code, separator, proxy code and, when a proxy is
        // set, separator and proxy text. For a connection code c, an ON code p and a proxy h, the
        // entry is "c_p_h"; without a proxy it is "c_" followed by the OFF code.
        if (tracker.getHasHttpProxy()) {
            httpProxyDetails = Integer.toString(FeatureEventValue.httpProxy_ON.getValue()) + separator + tracker.getHttpProxy();
        } else {
            httpProxyDetails = Integer.toString(FeatureEventValue.httpProxy_OFF.getValue());
        }
        message.putString(FeatureEvent.typeOfConnexion.toString(), Integer.toString(tracker.getTypeOfConnexion()) + separator + httpProxyDetails);
        message.putString(FeatureEvent.nbCumulatedTemporaryPasswordChange.toString(),
                Integer.toString(tracker.getNbCumulatedTemporaryPasswordChange()));
        // A null or empty chain is reported as the no-signature code, and any other chain as its
        // elements joined directly.
        if ((tracker.getHttpSigningChain() != null) && (tracker.getHttpSigningChain().length > 0)) {
            StringBuilder signature = new StringBuilder();
            for (String s : tracker.getHttpSigningChain()) {
                signature.append(s);
            }
            message.putString(FeatureEvent.signingChain.toString(), signature.toString());
        } else {
            message.putString(FeatureEvent.signingChain.toString(), Integer.toString(FeatureEventValue.No_signature_debug_apk.getValue()));
        }
        FeatureEventValue fev_hasAccessibility;
        if (tracker.getHasAccessibility()) {
            fev_hasAccessibility = FeatureEventValue.hasAccessibility_ON;
        } else {
            fev_hasAccessibility = FeatureEventValue.hasAccessibility_OFF;
        }
        message.putString(FeatureEvent.hasAccessibility.toString(), Integer.toString(fev_hasAccessibility.getValue()));
        message.putString(FeatureEvent.nbCumulatedAuthenticationDeny.toString(),
                Integer.toString(tracker.getNbCumulatedAuthenticationDeny()));
        message.putString(FeatureEvent.nbCumulatedAuthenticationSuccess.toString(),
                Integer.toString(tracker.getNbCumulatedAuthenticationSuccess()));
        message.putString(FeatureEvent.nbCumulatedUserFP.toString(),
                Integer.toString(tracker.getNbCumulatedUserFP()));
        message.putString(FeatureEvent.nbCumulatedRequest.toString(),
                Integer.toString(tracker.getNbCumulatedRequest()));
        message.putString(FeatureEvent.nbCumulatedUserBlackListed.toString(),
                Integer.toString(tracker.getNbCumulatedUserBlackListed()));
        message.putString(FeatureEvent.nbCumulatedPasswordChange.toString(),
                Integer.toString(tracker.getNbCumulatedPasswordChange()));
        message.putString(FeatureEvent.nbCumulatedNsruAccountCreation.toString(),
                Integer.toString(tracker.getNbCumulatedNsruAccountCreation()));
        // The long millisecond totals pass through Float.toString, so 5000 ms appears as "5000.0".
        message.putString(FeatureEvent.totalTimeTypingLogging.toString(),
                Float.toString(tracker.getTotalTimeTypingLogging()));
        message.putString(FeatureEvent.frequencyTypingLogging.toString(),
                Float.toString(tracker.getFrequencyTypingLogging()));
        message.putString(FeatureEvent.totalTimeTypingPassword.toString(),
                Float.toString(tracker.getTotalTimeTypingPassword()));
        message.putString(FeatureEvent.frequencyTypingPassword.toString(),
                Float.toString(tracker.getFrequencyTypingPassword()));
        message.putString(FeatureEvent.totalTimeInteractionLogging.toString(),
                Float.toString(tracker.getTotalTimeInteractionLogging()));
        message.putString(FeatureEvent.frequencyInteractionLogging.toString(),
                Float.toString(tracker.getFrequencyInteractionLogging()));
        message.putString(FeatureEvent.totalTimeInteractionPassword.toString(),
                Float.toString(tracker.getTotalTimeInteractionPassword()));
        message.putString(FeatureEvent.frequencyInteractionPassword.toString(),
                Float.toString(tracker.getFrequencyInteractionPassword()));
        // The timestamp is taken when the Bundle is built, in epoch milliseconds.
        message.putString(FeatureEvent.timestamp.toString(), Long.toString(System.currentTimeMillis()));
        message.putString(FeatureEvent.errorOrUserCancellation.toString(), Integer.toString(tracker.getUserCancelOrError()));
        return message;
    }

    private void notifyListener(ClientAuthenticationApiTFFeaturesListener pListener, ClientAuthenticationApiTFFeaturesType pType) {
        // With no registered listener, no Bundle is built or sent, but the calling notify method
        // still clears its state afterwards.
        if (pListener != null) {
            pListener.traceTFFeatures(buildTraceBundle(AnalyticsTracker.getInstance()), pType);
        }
    }

    /**
     * Tests the text against localized resource strings in a fixed order, and the first match
     * decides the code. Because the strings come from the context, the matching follows the
     * device's current language. No match leaves Exception_other, for which buildTraceBundle also
     * appends the full text.
     */
    private void computeExceptionType(String stackTraceOfException, Context context) {
        FeatureEventValue result = FeatureEventValue.Exception_other;
        if ( stackTraceOfException.contains(context.getString(R.string.wass_dialog_phonetimeoffsetoutdated_message))) {
            result = FeatureEventValue.Error_wrong_date;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_login_error_empty_login))) {
            result = FeatureEventValue.Error_empty_login_authent;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_login_error_invalid_login))) {
            result = FeatureEventValue.Error_wrong_login_authent;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_password_error_empty_password))) {
            result = FeatureEventValue.Error_pwd_mandatory;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_password_error_invalid))) {
            result = FeatureEventValue.Error_authent;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_password_error_invalid_max_try_reached)))  {
            result = FeatureEventValue.Error_max_try_reached;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_password_lost_error_wait)) )  {
            result = FeatureEventValue.Error_wait;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_dialog_airplane_message))) {
            result = FeatureEventValue.Error_air_plane_mode;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_dialog_blacklisted_message))) {
            result = FeatureEventValue.Error_blacklisted;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_dialog_noconnectivity_message))) {
            result = FeatureEventValue.Error_no_connectivity;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_fingerprint_error_enrollment))) {
            result = FeatureEventValue.Error_enrollment;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_fingerprint_error_fingerprint))) {
            result = FeatureEventValue.Error_fingerprint;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_fingerprint_error_sso_fingerprint))) {
            result = FeatureEventValue.Error_sso_fingerprint;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_login_error_forceupdate_no_identity))) {
            result = FeatureEventValue.Error_no_identity;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_dialog_temporarypassword_message))) {
            result = FeatureEventValue.Error_dialog_message_temporary;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_dialog_temporarypasswordexpired_message))) {
            result = FeatureEventValue.Error_dialog_message_expired;
        } else if ( stackTraceOfException.contains(context.getString(R.string.was_sdk_error_configuration))) {
            result = FeatureEventValue.Error_configuration;
        } else if ( stackTraceOfException.contains(context.getString(R.string.was_sdk_error_no_footer))) {
            result = FeatureEventValue.Error_no_footer;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_mc_error_blocked_title))) { // Code d'activation bloqué
            result = FeatureEventValue.Error_mc_block_title;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_mc_error_sim_changed_title))) { // Code d'activation changé car changement de sim
            result = FeatureEventValue.Error_mc_sim_title;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_mc_error_duplicate_title))) { // Code de connexion simultané
            result = FeatureEventValue.Error_mc_doubleconnect_title;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_mc_error_newcode_title))) { // Code d'activation bloqué avec nouvelle demande
            result = FeatureEventValue.Error_mc_newcodeblock_title;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_mc_error_timeout_title))) { // Time out
            result = FeatureEventValue.Error_mc_tm_title;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_mc_error_contract_unavailable_title))) { // Indisponibilité temporaire du mobile
            result = FeatureEventValue.Error_mc_mobileunavailable;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_mc_error_contract_unavailable_title))) { // Indisponibilité temporaire du contrat
            result = FeatureEventValue.Error_mc_contractunavailable;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_mc_error_other_title))) {  // Erreur générique
            result = FeatureEventValue.Error_mc_error_title;
        } else if ( stackTraceOfException.contains(context.getString(R.string.wass_login_error_johndoe))) { // Compte John Doe
            result = FeatureEventValue.Error_mc_error_johndoe;
        }
        this.typeOfException = result.getValue();
    }

    /**
     * Clears both the typing and interaction logging statistics; it runs only from reset().
     */
    private void resetTypingLoggingStats() {
        totalTimeTypingLogging = 0;
        totalTimeInteractionLogging = 0;
        nbTypingLogging = 0;
        nbInteractionLogging = 0;
        frequencyTypingLogging = 0;
        frequencyInteractionLogging = 0;
        typingLoggingStart = 0;
        interactionLoggingStart = 0;
    }

    /**
     * Restarts the typing password span at now. Interaction password statistics are left alone, so
     * the interaction frequency keeps building across several typing spans.
     */
    private void resetTypingPasswordStats() {
        totalTimeTypingPassword = 0;
        nbTypingPassword = 0;
        frequencyTypingPassword = 0;
        typingPasswordStart = System.currentTimeMillis();
    }

    /**
     * Unlike resetTypingPasswordStats, this also clears the interaction password counters and
     * restarts that mark.
     */
    private void resetInteractionPasswordStats() {
        totalTimeTypingPassword = 0;
        totalTimeInteractionPassword = 0;
        nbTypingPassword = 0;
        nbInteractionPassword = 0;
        frequencyTypingPassword = 0;
        frequencyInteractionPassword = 0;
        typingPasswordStart = System.currentTimeMillis();
        interactionPasswordStart = System.currentTimeMillis();
    }

    // Static.

    public static AnalyticsTracker instance = null;
    /**
     * One shared zero-length array, so reset() never leaves the signing chain null.
     */
    private static final String[] emptyArray = new String[0];

    // Interaction logging frequency Attributes.

    private float frequencyInteractionLogging;
    /**
     * Epoch milliseconds of the last logging interaction mark; recordInteractionLogging measures
     * each gap from it.
     */
    private long interactionLoggingStart;
    private int nbInteractionLogging;
    /**
     * Sum of the gaps between logging interactions, in milliseconds, used as the frequency
     * denominator.
     */
    private long totalTimeInteractionLogging;

    // Interaction password frequency Attributes.

    private float frequencyInteractionPassword;
    /**
     * Mark from which the next password interaction gap is measured, set by
     * resetInteractionPasswordStats and each record call.
     */
    private long interactionPasswordStart;
    private int nbInteractionPassword;
    private long totalTimeInteractionPassword;

    // Errors Attributes.

    private int userCancelOrError;
    /**
     * Raw message text; resetConnexionState sets it to an empty string after each request.
     */
    private String stackTraceOfException;
    /**
     * Code chosen by computeExceptionType, or No_error after a connection reset.
     */
    private int typeOfException;

    // Connexion Attributes.

    private String httpUserAgent;
    private String httpProxy;
    /**
     * Kept in step with httpProxy by setHttpProxy and resetConnexionState.
     */
    private boolean hasHttpProxy;
    private int typeOfDesign;
    private boolean hasAccessibility;
    /**
     * Connection code from setTypeOfConnexion, OTHER by default.
     */
    private int typeOfConnexion;
    private String[] httpSigningChain;

    // General Attributes.

    private int nbCumulatedAuthenticationDeny;
    private int nbCumulatedAuthenticationSuccess;
    private int nbCumulatedNsruAccountCreation;
    private int nbCumulatedRequest;
    private int nbCumulatedTemporaryPasswordChange;
    private int nbCumulatedPasswordChange;
    private int nbCumulatedUserFP;
    private int nbCumulatedUserBlackListed;
    /**
     * Published as a YES or NO code and cleared with the session counters.
     */
    private boolean isEndingAsAuthenticationSuccess;

    // Typing logging frequency Attributes.

    private float frequencyTypingLogging;
    private long typingLoggingStart;
    private int nbTypingLogging;
    private long totalTimeTypingLogging;

    // Typing password frequency Attributes.

    private float frequencyTypingPassword;
    /**
     * Start of the current typing password span, restarted at each endTypingPassword and password
     * reset.
     */
    private long typingPasswordStart;
    private int nbTypingPassword;
    /**
     * Milliseconds of typing password time in the current span, zeroed after every
     * END_OF_TYPING_PASSWORD event.
     */
    private long totalTimeTypingPassword;

}
