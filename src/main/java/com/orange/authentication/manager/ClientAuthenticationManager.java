/*
 * Runs one user sign-in attempt on Android. It builds a LowLevelAuthenticationUsingVolley client,
 * starts password or cipher logins through AuthenticationLauncher, and receives results on the
 * low-level, mobile-connect and extra-process callbacks. On success it turns the returned identity
 * into a login and a display alias and records analytics. It then hands off to fingerprint
 * enrolment, to an extra process on a new thread, or to the caller's
 * ClientAuthenticationApiListener. On failure it maps low-level and mobile-connect error types to
 * string resources, analytics events and error data, and shows them through the listener, a dialog
 * or the mobile-connect listener. Static fields hold a singleton, the identity, the last error
 * message and the current login for all instances; cancelAllAndReset cancels the named requests
 * and clears the singleton.
 */
package com.orange.authentication.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.orange.authentication.lowLevelApi.api.LowLeveLMobileConnectPollingData;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationListener;
import com.orange.authentication.lowLevelApi.api.LowLevelEnforcementType;
import com.orange.authentication.lowLevelApi.api.LowLevelMobileConnectAvailableListener;
import com.orange.authentication.lowLevelApi.api.LowLevelMobileConnectErrorData;
import com.orange.authentication.lowLevelApi.api.LowLevelUtils;
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationUsingVolley;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcess;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiExtraProcessListener;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures;
import com.orange.authentication.manager.highLevelApi.client.api.HighLevelAuthenticationApiErrorData;
import com.orange.authentication.manager.highLevelApi.client.api.MobileConnetAvailableApiListener;
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen;
import com.orange.authentication.manager.ui.AnalyticsEvent;
import com.orange.authentication.manager.ui.fragment.MobileConnectFragment;
import com.orange.authentication.manager.ui.fragment.TemporaryPasswordDialogFragment;
import com.orange.authentication.manager.ui.fragment.WasSimpleDialogFragment;

import javax.crypto.Cipher;

/**
 * Implements three listener interfaces so one object can receive low-level authentication results,
 * mobile-connect availability and progress, and extra-process outcomes. The callbacks write into
 * the instance fields below and into the static fields that every instance shares.
 */
public class ClientAuthenticationManager implements LowLevelAuthenticationListener,
        LowLevelMobileConnectAvailableListener,
        ClientAuthenticationApiExtraProcessListener {

    /**
     * Static, so one value applies to every instance. It is written into the "methode" key of both
     * the success and the failure analytics bundles. It stays at autre unless code that can reach
     * this protected field changes it before a login finishes.
     */
    protected static ClientAuthenticationApiAnalyticsEvent.EventMethode analyticsMethod = ClientAuthenticationApiAnalyticsEvent.EventMethode.autre;

    /**
     * Filled by onAuthenticationSuccess from the low-level client's current identity.
     * getFormattedLogin and getIdentity read it, so both only have data once a success callback
     * has run.
     */
    private static LowLevelAuthenticationIdentity identity = null;
    /**
     * The localized text last shown for an error. showError and showAirplaneModeError set it, and
     * onAuthenticationSuccess resets it to null, so a non-null value means the latest outcome was
     * an error.
     */
    protected static String lastErrorMessage;
    /**
     * The waiting or warning dialog on screen, kept so dismissDialog can close it. Every low-level
     * and mobile-connect callback calls dismissDialog first, so a loading dialog opened by
     * showLoadingDialog closes when any result arrives.
     */
    private WasSimpleDialogFragment dialogFragment;
    /**
     * Set only by the mobile-connect constructor. When it is non-null, initialize does not
     * register this object as the singleton, the failure paths report errors instead of opening
     * the temporary-password dialog, and the mobile-connect callbacks forward their results to it.
     */
    private MobileConnetAvailableApiListener mobileConnectListener;

    /**
     * A new client is created in initialize for each manager, so instances do not share a client.
     * cancelAllAndReset reaches the singleton's client through getLowLevelAuthentication to cancel
     * its requests by tag.
     */
    private LowLevelAuthenticationUsingVolley lowLevelAuthentication;
    /**
     * True for the first two constructors and false for the third. updateContext and resetListener
     * also set it to false. In two-screen mode errors can fall back to a warning dialog and
     * fingerprint enrolment may be offered. In one-screen mode an extra process may run after
     * success.
     */
    private boolean twoScreenMode;

    /**
     * Supplies the low-level client configuration, the country header, the enforcement-with-cookie
     * flag, the forgotten-password URL and the design flag passed to dialogs.
     */
    private ClientAuthenticationApiConfigurationImpl authSettings;

    /**
     * The caller's callback. resetListener clears it after a success or an extra-process outcome,
     * so a later success call finds it null and returns without notifying again.
     */
    private ClientAuthenticationApiListener listener;

    private Context context;
    /**
     * The login given at construction. It is used to launch logins, to reset the session after a
     * failed high-level request, in the contract-unavailable title and in the temporary-password
     * dialog. getInstance passes null here.
     */
    private String loginValue;
    /**
     * Set only by the first constructor. A temporary-password error clears its text, and
     * fingerprint enrolment is offered only while it still holds a non-empty password.
     */
    private EditText passwordField;
    /**
     * Set only by the first constructor, and hidden when the server reports a temporary, expired
     * or non-compliant password.
     */
    private Button submitButton;
    private boolean keepSession;
    /**
     * Static login sent to ErrorTracer with most traced errors and classified by NetworkChecker
     * for failure analytics. This class only reads it; nothing here assigns it.
     */
    protected static String currentLogin = null;

    /**
     * initialize sets it to true. The first onMobileConnectAuthentStart adds this manager as a
     * listener on the client and clears the flag, so later starts do not register it again.
     */
    private boolean needsListenerRegistration;
    /**
     * Reported as empreinte on or off in the success analytics and forwarded to the password
     * login. It must be true before fingerprint enrolment is offered.
     */
    private boolean fingerprintEnabled;
    /**
     * Set by both authenticate methods before any check runs. A true value blocks fingerprint
     * enrolment after success; authenticateWithCipher always sets it.
     */
    private boolean isCipherLogin;
    /**
     * Drives computeEnforcementType for the launch. A true value also blocks fingerprint enrolment
     * after success.
     */
    private boolean isPasswordLess;

    /**
     * The shared manager returned by getInstance. It is written through setInstance from
     * getInstance or initialize, and cleared by cancelAllAndReset.
     */
    private static ClientAuthenticationManager instance = null;

    /**
     * Forwarded only to the temporary-password dialog.
     */
    private boolean forceNewSession;

    /**
     * On the first call this builds a manager with the one-screen constructor, which passes a null
     * loginValue and fixes keepSession to true. That constructor does not register itself, so
     * setInstance stores it here. Later calls reuse the object and only swap the context and
     * listener; the authSettings and forceNewSession passed on those calls are ignored.
     */
    public static ClientAuthenticationManager getInstance(
            ClientAuthenticationApiConfigurationImpl authSettings,
            Context callbackContext,
            ClientAuthenticationApiListener listener,
            boolean forceNewSession){
        if (instance == null){
            setInstance(new ClientAuthenticationManager(authSettings, null, callbackContext, listener, forceNewSession));
        } else {
            instance.updateContext(callbackContext, listener);
        }
        return instance;
    }


    /**
     * Rebinds the reused singleton to a new screen. The previous listener is replaced without
     * being notified. twoScreenMode becomes false, so errors afterwards go only to the listener
     * and never to a dialog.
     */
    private void updateContext(Context context, ClientAuthenticationApiListener listener){
        this.listener = listener;
        this.context = context;
        twoScreenMode = false;
    }

    /**
     * Examples: a password login gives none; a password-less login gives enforcedwithcookie when
     * the settings enable cookie enforcement, otherwise enforcednocookie. Callers pass a primitive
     * boolean, so the boxed parameter is never null here.
     */
    private LowLevelEnforcementType computeEnforcementType(Boolean isPasswordLess,ClientAuthenticationApiConfigurationImpl settings) {
        LowLevelEnforcementType result = LowLevelEnforcementType.none;
        if(isPasswordLess){
            result = settings.hasEnforcementWithCookie() ? LowLevelEnforcementType.enforcedwithcookie : LowLevelEnforcementType.enforcednocookie;
        }
        return result;
    }

    /**
     * Synchronized on the class, so writes from getInstance, initialize and cancelAllAndReset do
     * not interleave with one another.
     */
    private static synchronized void setInstance(ClientAuthenticationManager instance) {
        ClientAuthenticationManager.instance = instance;
    }

    /**
     * Two-screen password form with its own password field and submit button. With no
     * mobile-connect listener, initialize makes this object the singleton.
     */
    public ClientAuthenticationManager(ClientAuthenticationApiConfigurationImpl authSettings,
                                       Context context,
                                       ClientAuthenticationApiListener listener,
                                       boolean forceNewSession,
                                       String loginValue,
                                       EditText passwordField,
                                       Button submitButton,
                                       boolean keepSession,
                                       boolean fingerprintEnabled){

        initialize(true, listener, null, context, loginValue, passwordField, submitButton, keepSession, fingerprintEnabled, authSettings, forceNewSession);
    }

    /**
     * Two-screen mobile-connect flow. Because a mobile-connect listener is given, initialize does
     * not register this object as the singleton. There is no password field or button, and
     * fingerprint is off.
     */
    public ClientAuthenticationManager(ClientAuthenticationApiConfigurationImpl authSettings,
                                       Context context,
                                       ClientAuthenticationApiListener listener,
                                       MobileConnetAvailableApiListener mobileConnectListener,
                                       String loginValue,
                                       boolean forceNewSession,
                                       boolean keepSession){

    	initialize(true, listener, mobileConnectListener, context, loginValue, null, null, keepSession, false, authSettings, forceNewSession);
    }
    /**
     * One-screen flow used by getInstance. keepSession is fixed to true, fingerprint is off, and
     * initialize does not register the singleton.
     */
    public ClientAuthenticationManager(ClientAuthenticationApiConfigurationImpl authSettings,
            						   String loginValue,
									   Context context,
									   ClientAuthenticationApiListener listener,
									   boolean forceNewSession){

        initialize(false, listener, null, context, loginValue, null, null, true, false, authSettings, forceNewSession);
    }

    /**
     * Used by cancelAllAndReset to reach the singleton's client.
     */
    public LowLevelAuthenticationUsingVolley getLowLevelAuthentication() {
        return lowLevelAuthentication;
    }

    /**
     * Get the formatted login
     * 
     * @return the login (msisdn or email)
     */
    public static String getFormattedLogin() {
        // Relies on the static identity having been set, which onAuthenticationSuccess does before
        // any listener or extra process is told of success.
        String header = ClientAuthenticationApiImplTwoScreen.getConfiguration().getCountryHeader();
        String result = null;
        // A login the user typed takes priority: a phone-number-shaped value is converted to
        // international form using the country header, and anything else, such as an email, is
        // returned as typed. With no typed login, the identity's msisdn is converted instead.
        if (identity.getUserGivenLogin() != null) {
            if (LowLevelUtils.Companion.isMsisdn(identity.getUserGivenLogin(), header))
                result = LowLevelUtils.Companion.phoneNumberToInternationalMsisdn(identity.getUserGivenLogin(), ClientAuthenticationApiImplTwoScreen.getConfiguration().getCountryHeader());
            else
                result = identity.getUserGivenLogin();
        } else {
                result = LowLevelUtils.Companion.phoneNumberToInternationalMsisdn(identity.getMsisdn(), ClientAuthenticationApiImplTwoScreen.getConfiguration().getCountryHeader());
        }
        return result;

    }

    public static LowLevelAuthenticationIdentity getIdentity() {
        return identity;
    }

    /**
     * Synchronized on the class like setInstance. onAuthenticationSuccess calls it with the
     * client's current identity.
     */
    public static synchronized void setIdentity(LowLevelAuthenticationIdentity identity) {
        ClientAuthenticationManager.identity = identity;
    }


    public static String getLastErrorMessage() {
        return lastErrorMessage;
    }

    /**
     * Get an empty message
     * 
     * @return an empty string
     */
    public static String getEmptyMessage() {
        return "";
    }

    /**
     * All error paths end here. ErrorTracer receives the error data and the login; callers pass
     * null for the login in the airplane-mode and extra-process cases.
     */
    public static void notifyError(String login, ClientAuthenticationApiErrorData error) {
        ErrorTracer.Companion.traceError(error, login);
    }

    /**
     * Resolves the resource into lastErrorMessage and delivers it. It then copies the same text
     * into the error data and traces it with currentLogin. The context must be able to resolve the
     * resource; in two-screen mode without a listener it must also be an AppCompatActivity.
     */
    public static void showError(Context context, boolean twoScreenMode, ClientAuthenticationApiListener listener,int error, boolean isOrangeCh, ClientAuthenticationApiErrorData errorData) {

        // The empty-login message is the only one formatted with an argument, the configured
        // account type; every other resource is read as-is.
        if (error == R.string.wass_login_error_empty_login){
            lastErrorMessage = context.getString(error, ClientAuthenticationApiImplTwoScreen.getConfiguration().getAccountType());
        }else
            lastErrorMessage = context.getString(error);
        // In one-screen mode the listener is the only channel. With no listener the message is
        // only kept in lastErrorMessage and traced below.
        if(!twoScreenMode) {
            try {
                if (listener != null) {
                    listener.OnAuthenticationError(lastErrorMessage);
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }else{
            // Two-screen mode prefers the listener. Without one it opens a warning dialog under
            // the "authenticate_with_pwd" tag. A context that is not an AppCompatActivity throws
            // on the cast, lands in the catch, and no dialog appears.
            try {
                if(listener != null) {
                    listener.OnAuthenticationError(lastErrorMessage);
                }else {
                    WasSimpleDialogFragment dialogFragment = WasSimpleDialogFragment.newWarningDialog(context, lastErrorMessage);

                    FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
                    FragmentDialogHelper.INSTANCE.showDialog(fm,
                            dialogFragment,
                            "authenticate_with_pwd");
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        // The text is written into the part of the error data that matches its type, so the trace
        // carries the same localized message the user saw. The user-cancellation part is used only
        // when the type is none of the three checked.
        if(errorData.getTypeError() == ClientAuthenticationApiErrorData.TypeOfError.MC_ERROR){
            if(errorData.getMcError()!= null){
                errorData.getMcError().set_message(lastErrorMessage);
            }
        }else if(errorData.getTypeError() == ClientAuthenticationApiErrorData.TypeOfError.WT_API_ERROR){
            if(errorData.getLowLevelError() != null){
                errorData.getLowLevelError().set_message(lastErrorMessage);
            }
        }else if(errorData.getTypeError() == ClientAuthenticationApiErrorData.TypeOfError.UI_ERROR) {
            if (errorData.getHighLevelError() != null) {
                errorData.getHighLevelError().set_message(lastErrorMessage);
            }
        }else if(errorData.getUserCancellation() != null){
            errorData.getUserCancellation().set_message(lastErrorMessage);
        }
        notifyError(currentLogin,errorData);


    }

    /**
     * Emits a BackendErrorEvent carrying the error type, but only for the listed backend types. A
     * null error is ignored. Types such as FORCEUPDATEFAILED or LLINTERNALERROR produce no event
     * here; onAuthenticationFailure still sends its own AuthErrorEvent for them.
     */
    private void trackLowLevelError(LowLevelAuthenticationApiErrorData error){

        if(error != null
                && (LowLevelAuthenticationApiErrorData.MISSINGPARAMETERINRESPONSE.getType().equals(error.getType())
                || LowLevelAuthenticationApiErrorData.BADPARAMETERVALUEINRESPONSE.getType().equals(error.getType())
                || LowLevelAuthenticationApiErrorData.NETWORKERROR.getType().equals(error.getType())
                || LowLevelAuthenticationApiErrorData.NOTREACHABLE.getType().equals(error.getType())
                || LowLevelAuthenticationApiErrorData.NOVALIDBACKENDRESPONSE.getType().equals(error.getType())
                || LowLevelAuthenticationApiErrorData.INVALIDCREDENTIALS.getType().equals(error.getType())
                || LowLevelAuthenticationApiErrorData.MAXIMUMPHONETIMEOFFSETOUTDATED.getType().equals(error.getType())
                || LowLevelAuthenticationApiErrorData.CHECKEDIDENTITYDONOTMATCH.getType().equals(error.getType())
                || LowLevelAuthenticationApiErrorData.CERTIFICATEISSUE.getType().equals(error.getType())
                || LowLevelAuthenticationApiErrorData.BLACKLISTED.getType().equals(error.getType())
                || LowLevelAuthenticationApiErrorData.TEMPORARYPASSWORD.getType().equals(error.getType())
                || LowLevelAuthenticationApiErrorData.EXPIREDTEMPORARYPASSWORD.getType().equals(error.getType())
                || LowLevelAuthenticationApiErrorData.PASSWORDNOTCOMPLIANT.getType().equals(error.getType()))){

            AnalyticsEvent.EventParameters parameters = new AnalyticsEvent.EventParameters();
            parameters.getBundle().putString(ClientAuthenticationApiAnalyticsEvent.EventKey.message.name(), error.getType());
            AnalyticsEvent.EventTracker tracker = AnalyticsEvent.dispatcher;
            tracker.track(new AnalyticsEvent.BackendErrorEvent(parameters), context.getApplicationContext());
        }

    }

    /**
     * Builds the analytics message as "mc:" followed by an enum name. Examples: code 2073 gives
     * "mc:MC_BLOCK_ACCOUNT", and a code not in the switch gives "mc:MC_OTHER". A null error sends
     * nothing.
     */
    private void trackMobileConnectError(LowLevelMobileConnectErrorData error){

        if(error != null){

            StringBuffer message = new StringBuffer();
            message.append("mc:");
            ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_OTHER;

            // The "date_issue" message is checked before the code, so it wins even when the code
            // is also known, and the result is "mc:MC_DATE_ISSUE".
            if("date_issue".equals(error.getMessage())){
                mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_DATE_ISSUE;
            }else{
                switch (error.getCode()){
                    case 2072:
                        mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_CONTRACT_UNAVAILABLE;
                        break;
                    case 2074:
                        mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_MOBILE_UNAVAILABLE;
                        break;
                    case 2073:
                        mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_BLOCK_ACCOUNT;
                        break;
                    case 2075:
                        mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_DUPLICATE_AUTHENT;
                        break;
                    case 2077:
                        mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_NEW_CODE_NOT_AVAILABLE;
                        break;
                    case 2079:
                        mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_SIM_CHANGED;
                        break;
                    case 2081:
                        mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_TIME_OUT;
                        break;
                    case 2080:
                        mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_CANCEL;
                        break;
                    case 2085:
                        mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_FIRST_CONNECT_OR_COMPROMISE_ACCOUNT;
                        break;
                }
            }
            message.append(mcError.name());

            AnalyticsEvent.EventParameters parameters = new AnalyticsEvent.EventParameters();
            parameters.getBundle().putString(ClientAuthenticationApiAnalyticsEvent.EventKey.message.name(), message.toString());
            AnalyticsEvent.EventTracker tracker = AnalyticsEvent.dispatcher;
            tracker.track(new AnalyticsEvent.BackendErrorEvent(parameters), context.getApplicationContext());
        }

    }

    /**
     * Detaches the singleton from this manager's client. cancelAllAndReset calls it on the
     * singleton itself, so both references are the same object there.
     */
    private void removeVolleyListener(){
        if (lowLevelAuthentication != null && instance != null) {
            lowLevelAuthentication.removeListener(instance);
        }
    }

    /**
     * Cancels the six fixed request tags, shuts down the current low-level session and detaches
     * the listener. It then clears the singleton, whether or not one existed, so the next
     * getInstance builds a new manager with a new client.
     */
    public static void cancelAllAndReset(){
        if (instance != null) {
            LowLevelAuthenticationUsingVolley lowLevelAuthentication = instance.getLowLevelAuthentication();
            if (lowLevelAuthentication != null) {
                lowLevelAuthentication.cancelOngoingAuthenticationRequest("HighLevelRequestId");
                lowLevelAuthentication.cancelOngoingAuthenticationRequest("SsoOrStoreRequestId");
                lowLevelAuthentication.cancelOngoingAuthenticationRequest("ElbeDexPuloRequestId");
                lowLevelAuthentication.cancelOngoingAuthenticationRequest("mcAuthenticateId");
                lowLevelAuthentication.cancelOngoingAuthenticationRequest("mcAvailableId");
                lowLevelAuthentication.cancelOngoingAuthenticationRequest("mcAuthenticatePoolingId");
                lowLevelAuthentication.shutdownAndReleaseCurrentAuthenticationSession();
            }
            instance.removeVolleyListener();
        }
        setInstance(null);
    }

    /**
     * Report the airplane mode error
     * 
     * @param context Context
     */

    public static void showAirplaneModeError(Context context) {
        // Unlike showError, this notifies no listener and shows no dialog. It only sets
        // lastErrorMessage, marks the analytics cancel-or-error value and traces with a null
        // login, so the caller must display the message.
        lastErrorMessage = context.getString(R.string.wass_dialog_airplane_message);

        ClientAuthenticationApiErrorData.HighLevelError errorData = new ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.AIRPLANEMODE);
        errorData.getHighLevelError().set_message(lastErrorMessage);
        AnalyticsTracker.getInstance().setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isAirplaneMode.getValue());
        notifyError(null,errorData);
    }

    /**
     * Setting the field to null makes a second call do nothing, which matters because every result
     * callback calls this.
     */
    public void dismissDialog() {
        if (dialogFragment != null){
            dialogFragment.dismiss();
            dialogFragment = null;
        }
    }
    public void showLoadingDialog(Context context){
        // The waiting dialog is stored so the next result callback's dismissDialog closes it. The
        // context must be an AppCompatActivity for the fragment-manager cast.
        dialogFragment = WasSimpleDialogFragment.newWaitingDialog(context.getString(R.string.wass_login_loading));
        FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentDialogHelper.INSTANCE.showDialog(fm,
                dialogFragment,
                "authenticate_with_pwd");
    }

    /**
     * The flags are stored before validation, so handleAuthenticationSuccess reads the values of
     * this attempt. A null or empty password reports INVALID_PWD with the empty-password message
     * and starts no request. Otherwise the launcher receives this manager, the login, keepSession,
     * the enforcement type, the password and the fingerprint flag.
     */
    public void authenticateWithPassword(final String password, boolean isCipherLogin, boolean isPasswordLess) {
        this.isCipherLogin = isCipherLogin;
        this.isPasswordLess = isPasswordLess;
        if(TextUtils.isEmpty(password)){
            AuthenticationRequester.ErrorReporterCompanion.reportError(context,
                    listener,
                    null,
                    R.string.wass_password_error_empty_password,
                    new ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.INVALID_PWD),
                    ClientAuthenticationApiTFFeatures.FeatureEventValue.isInvalidPwd.getValue(),
                    this);
        }
        else {
            AuthenticationLauncher.Launcher.loginWithPassword(listener,
                    this,
                    loginValue,
                    context,
                    keepSession,
                    computeEnforcementType(isPasswordLess, authSettings),
                    authSettings,
                    password,
                    fingerprintEnabled);
        }
    }
    /**
     * isCipherLogin is forced to true, so fingerprint enrolment is never offered after this path.
     * Only the cipher's nullness is checked here: a null cipher is reported with the
     * empty-password message, otherwise loginWithFingerPrint receives the login, keepSession,
     * enforcement type and settings.
     */
    public void authenticateWithCipher(Cipher cipher, boolean isPasswordLess) {
            this.isCipherLogin = true;
            this.isPasswordLess = isPasswordLess;
            if(cipher == null){
                AuthenticationRequester.ErrorReporterCompanion.reportError(context,
                        listener,null,
                        R.string.wass_password_error_empty_password,
                        new ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.INVALID_PWD),
                        ClientAuthenticationApiTFFeatures.FeatureEventValue.isInvalidPwd.getValue(),
                        this);
            }
            else {
                AuthenticationLauncher.Launcher.loginWithFingerPrint(listener, this,
                        loginValue, context,
                        keepSession,
                        computeEnforcementType(isPasswordLess, authSettings),
                        authSettings);
            }
    }


    @Override
    public void onAuthenticationFailure(String requestId, LowLevelAuthenticationApiErrorData error) {
        try {
            dismissDialog();

            AnalyticsTracker.getInstance().setCancelOrErrorFromError(error.getType());


            AnalyticsEvent.EventParameters parameters = new AnalyticsEvent.EventParameters();
            // The identifiant key holds NetworkChecker's classification of the static
            // currentLogin, not of this manager's loginValue.
            parameters.getBundle().putString(ClientAuthenticationApiAnalyticsEvent.EventKey.identifiant.name(), NetworkChecker.INSTANCE.getLoginType(currentLogin));
            parameters.getBundle().putString(ClientAuthenticationApiAnalyticsEvent.EventKey.methode.name(), analyticsMethod.name());
            parameters.getBundle().putString(ClientAuthenticationApiAnalyticsEvent.EventKey.message.name(), error.getType());
            parameters.getBundle().putString(ClientAuthenticationApiAnalyticsEvent.EventKey.status.name(), ClientAuthenticationApiAnalyticsEvent.EventAuthenticationStatus.error.name());
            AnalyticsEvent.EventTracker tracker = AnalyticsEvent.dispatcher;
            tracker.track(new AnalyticsEvent.AuthErrorEvent(parameters), context.getApplicationContext());

            trackLowLevelError(error);

            // Only a failed high-level request resets the stored session for this login; other
            // request ids leave it untouched.
            if(requestId.equals("HighLevelRequestId")) {
                AuthenticationManager.Companion.resetSession(authSettings, loginValue, context);
            }

            if (LowLevelAuthenticationApiErrorData.BLACKLISTED.getType().equals(error.getType())) {
                AuthenticationTracker.Companion.reportEvent(AuthenticationTracker.AuthResult.BLACK_LISTED, error.getType(), context);
                showError(context,
                        twoScreenMode,
                        listener,
                        R.string.wass_dialog_blacklisted_message,
                        authSettings.hasOrangeDesign(),
                        new ClientAuthenticationApiErrorData.LowLevelError(error));
            } else if (LowLevelAuthenticationApiErrorData.TEMPORARYPASSWORD.getType().equals(error.getType())
                    || LowLevelAuthenticationApiErrorData.PASSWORDNOTCOMPLIANT.getType().equals(error.getType())
                    || LowLevelAuthenticationApiErrorData.EXPIREDTEMPORARYPASSWORD.getType().equals(error.getType())){
                // The defaults cover TEMPORARYPASSWORD. EXPIREDTEMPORARYPASSWORD changes both the
                // dialog case and the message. PASSWORDNOTCOMPLIANT changes only the case, so it
                // keeps the temporary-password message. Example: a non-compliant password gives
                // case NOTCOMPLIANT and wass_dialog_temporarypassword_message.
                int case_used = TemporaryPasswordDialogFragment.CASE.TEMPORARY.getValue();
                int errorMessage = R.string.wass_dialog_temporarypassword_message;

                if(LowLevelAuthenticationApiErrorData.EXPIREDTEMPORARYPASSWORD.getType().equalsIgnoreCase(error.getType())){
                    case_used = TemporaryPasswordDialogFragment.CASE.EXPIRED.getValue();
                    errorMessage = R.string.wass_dialog_temporarypasswordexpired_message;
                }else  if(LowLevelAuthenticationApiErrorData.PASSWORDNOTCOMPLIANT.getType().equalsIgnoreCase(error.getType())){
                    case_used = TemporaryPasswordDialogFragment.CASE.NOTCOMPLIANT.getValue();
                }

                // Both views are null outside the first constructor, hence the null checks.
                if(passwordField != null) {
                    passwordField.setText("");
                }
                if(submitButton != null) {
                    submitButton.setVisibility(View.GONE);
                }

                // The event parameters are sent empty, and exactly one of the three matching
                // events is tracked, reusing the tracker taken above.
                AnalyticsEvent.EventParameters param = new AnalyticsEvent.EventParameters();
                if (LowLevelAuthenticationApiErrorData.TEMPORARYPASSWORD.getType().equals(error.getType())) {
                    AnalyticsEvent.TemporaryPasswordEvent event = new AnalyticsEvent.TemporaryPasswordEvent(param);
                    tracker.track(event, context.getApplicationContext());
                }else if (LowLevelAuthenticationApiErrorData.EXPIREDTEMPORARYPASSWORD.getType().equals(error.getType())) {
                    AnalyticsEvent.TemporaryPasswordExpiredEvent event = new AnalyticsEvent.TemporaryPasswordExpiredEvent(param);
                    tracker.track(event, context.getApplicationContext());
                }else if (LowLevelAuthenticationApiErrorData.PASSWORDNOTCOMPLIANT.getType().equals(error.getType())) {
                    AnalyticsEvent.PasswordNonConformityEvent event = new AnalyticsEvent.PasswordNonConformityEvent(param);
                    tracker.track(event, context.getApplicationContext());
                }

                // Only the two-screen password flow opens the temporary-password dialog. It
                // reports TEMPORY_PASSWORD and traces here because showError is not called on this
                // path. Mobile-connect and one-screen flows instead get DENY and an error message.
                if (twoScreenMode && mobileConnectListener == null) {
                    AuthenticationTracker.Companion.reportEvent(AuthenticationTracker.AuthResult.TEMPORY_PASSWORD, error.getType(), context);
                    notifyError(currentLogin,new ClientAuthenticationApiErrorData.LowLevelError(error));
                    TemporaryPasswordDialogFragment.Companion.newInstance(error.get_message(), authSettings.hasOrangeDesign(), forceNewSession, loginValue, case_used).show(context);

                } else {
                    AuthenticationTracker.Companion.reportEvent(AuthenticationTracker.AuthResult.DENY, error.getType(), context);
                    showError(context,
                            twoScreenMode,
                            listener,
                            errorMessage,
                            authSettings.hasOrangeDesign(),
                            new ClientAuthenticationApiErrorData.LowLevelError(error));
                }
            } else if (LowLevelAuthenticationApiErrorData.MAXIMUMPHONETIMEOFFSETOUTDATED.getType().equals(error.getType())) {
                // This type has a dedicated message about the phone's clock offset; every branch
                // below also reports DENY before showing its message.
                AuthenticationTracker.Companion.reportEvent(AuthenticationTracker.AuthResult.DENY, error.getType(), context);
                showError(context,
                        twoScreenMode,
                        listener,
                        R.string.wass_dialog_phonetimeoffsetoutdated_message,
                        authSettings.hasOrangeDesign(),
                        new ClientAuthenticationApiErrorData.LowLevelError(error));
            }else if (LowLevelAuthenticationApiErrorData.MISSINGPARAMETERINRESPONSE.getType().equals(error.getType()) ||
                    LowLevelAuthenticationApiErrorData.BADPARAMETERVALUEINRESPONSE.getType().equals(error.getType()) ||
                    LowLevelAuthenticationApiErrorData.NETWORKERROR.getType().equals(error.getType()) ||
                    LowLevelAuthenticationApiErrorData.NOTREACHABLE.getType().equals(error.getType()) ||
                    LowLevelAuthenticationApiErrorData.NOVALIDBACKENDRESPONSE.getType().equals(error.getType()) ||
                    LowLevelAuthenticationApiErrorData.CERTIFICATEISSUE.getType().equals(error.getType()) ||
                    LowLevelAuthenticationApiErrorData.CHECKEDIDENTITYDONOTMATCH.getType().equals(error.getType())) {
                // All these connectivity, certificate and response-format types share one
                // backend-response message.
                AuthenticationTracker.Companion.reportEvent(AuthenticationTracker.AuthResult.DENY, error.getType(), context);
                showError(context,
                        twoScreenMode,
                        listener,
                        R.string.wass_dialog_novalidbackendresponse_message,
                        authSettings.hasOrangeDesign(),
                        new ClientAuthenticationApiErrorData.LowLevelError(error));
            }else if(LowLevelAuthenticationApiErrorData.FORCEUPDATEFAILED.getType().equals(error.getType())
                    || LowLevelAuthenticationApiErrorData.NOAUTHENTICATEDUSER.getType().equals(error.getType())
                    || LowLevelAuthenticationApiErrorData.USERNOTFOUNDINSHAREDSTORAGE.getType().equals(error.getType())
                    || LowLevelAuthenticationApiErrorData.NOLOCALUSERSTORAGE.getType().equals(error.getType())){
                // Force-update and missing-identity storage types share one message about the
                // missing identity.
                AuthenticationTracker.Companion.reportEvent(AuthenticationTracker.AuthResult.DENY, error.getType(), context);
                showError(context,
                        twoScreenMode,
                        listener,
                        R.string.wass_login_error_forceupdate_no_identity,
                        authSettings.hasOrangeDesign(),
                        new ClientAuthenticationApiErrorData.LowLevelError(error));

            }else if(LowLevelAuthenticationApiErrorData.LLINTERNALERROR.getType().equals(error.getType())) {
                // The internal low-level error reuses the no-connectivity title string as its
                // message.
                AuthenticationTracker.Companion.reportEvent(AuthenticationTracker.AuthResult.DENY, error.getType(), context);
                showError(context,
                        twoScreenMode,
                        listener,
                        R.string.wass_dialog_noconnectivity_title,
                        authSettings.hasOrangeDesign(),
                        new ClientAuthenticationApiErrorData.LowLevelError(error));

            } else {
                // INVALIDCREDENTIALS and any type not listed above fall through to the
                // invalid-password message.
                AuthenticationTracker.Companion.reportEvent(AuthenticationTracker.AuthResult.DENY, error.getType(), context);
                showError(context,
                        twoScreenMode,
                        listener,
                        R.string.wass_password_error_invalid,
                        authSettings.hasOrangeDesign(),
                        new ClientAuthenticationApiErrorData.LowLevelError(error));
            }
        } catch (Exception e) {
            // The exception text becomes the error message. No listener or dialog is involved, so
            // the user may see nothing.
            ClientAuthenticationApiErrorData.HighLevelError errorData = new ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.HLINTERNALERROR);
            errorData.getHighLevelError().set_message(e.getMessage());
            AnalyticsTracker.getInstance().setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isHlInternalError.getValue());
            notifyError(currentLogin,errorData);
        }
    }

    @Override
    public void onAuthenticationSuccess(String requestId) {
        // Clearing the last error first means getLastErrorMessage returns null once a success
        // arrives, even if the identity turns out to be missing.
        lastErrorMessage = null;
        LowLevelAuthenticationIdentity identity;

        dismissDialog();
        // SUCCESS is reported before the client and identity are checked. If either is null, no
        // analytics success event is sent and no listener is notified.
        AuthenticationTracker.Companion.reportEvent(AuthenticationTracker.AuthResult.SUCCESS, null, context);
        LowLevelAuthenticationUsingVolley lowlevelVolley = lowLevelAuthentication;
        if (lowlevelVolley != null) {
            // Copies the client's current identity into the static field, so getFormattedLogin and
            // getIdentity see it from here on.
            setIdentity(lowlevelVolley.getCurrentIdentity());
            String login = null;
            String alias = null;
            Boolean isUsingAlias = false;
            identity = getIdentity();
            if(identity != null) {
                if(identity.getUserGivenLogin() != null) {
                    // The avatar is requested for every flow except the Elbedex request.
                    if(!"ElbeDexPuloRequestId".equals(requestId)) {
                        lowLevelAuthentication.avatar(identity.getUserGivenLogin(), identity.getCookieValue(), "avatarId", null);
                    }

                    // Typed, non-phone login: login and alias are both the typed value.
                    // isUsingAlias is true when it differs from the account email; for example, a
                    // typed nickname with a different email counts as an alias. A typed phone
                    // number gives an international login and a locale-formatted alias.
                    if(!LowLevelUtils.Companion.isMsisdn(identity.getUserGivenLogin(), authSettings.getCountryHeader())) {
                        login = identity.getUserGivenLogin();
                        isUsingAlias = !identity.getUserGivenLogin().equals(identity.getEmail());
                        alias = identity.getUserGivenLogin();

                    }
                    else{
                        login = LowLevelUtils.Companion.phoneNumberToInternationalMsisdn(identity.getUserGivenLogin(), ClientAuthenticationApiImplTwoScreen.getConfiguration().getCountryHeader());
                        alias = LowLevelUtils.Companion.phoneNumberToLocale(authSettings.getCountryHeader(),identity.getUserGivenLogin());
                    }
                } else {
                    // With no typed login, a msisdn that does not look like a phone number makes
                    // the email serve as both login and alias. Otherwise the msisdn is converted
                    // into international and locale forms.
                    if(!LowLevelUtils.Companion.isMsisdn(identity.getMsisdn(), authSettings.getCountryHeader())) {
                        login = identity.getEmail();
                        alias = identity.getEmail();
                    }
                    else {
                        login = LowLevelUtils.Companion.phoneNumberToInternationalMsisdn(identity.getMsisdn(), ClientAuthenticationApiImplTwoScreen.getConfiguration().getCountryHeader());
                        alias = LowLevelUtils.Companion.phoneNumberToLocale(authSettings.getCountryHeader(),identity.getMsisdn());
                    }
                }

                AnalyticsEvent.EventParameters parameters = new AnalyticsEvent.EventParameters();
                // The identifiant key records alias for an aliased login; otherwise it records
                // NetworkChecker's classification of the derived login.
                if(isUsingAlias)
                    parameters.getBundle().putString(ClientAuthenticationApiAnalyticsEvent.EventKey.identifiant.name(), ClientAuthenticationApiAnalyticsEvent.EventLoginType.alias.name());
                else
                     parameters.getBundle().putString(ClientAuthenticationApiAnalyticsEvent.EventKey.identifiant.name(),NetworkChecker.INSTANCE.getLoginType(login));
                parameters.getBundle().putString(ClientAuthenticationApiAnalyticsEvent.EventKey.methode.name(), analyticsMethod.name());

                if (fingerprintEnabled) {
                    parameters.getBundle().putString(ClientAuthenticationApiAnalyticsEvent.EventKey.empreinte.name(), ClientAuthenticationApiAnalyticsEvent.EventWidgetStatus.on.name());
                } else {
                    parameters.getBundle().putString(ClientAuthenticationApiAnalyticsEvent.EventKey.empreinte.name(), ClientAuthenticationApiAnalyticsEvent.EventWidgetStatus.off.name());
                }
                parameters.getBundle().putString(ClientAuthenticationApiAnalyticsEvent.EventKey.status.name(), ClientAuthenticationApiAnalyticsEvent.EventAuthenticationStatus.ok.name());
                AnalyticsEvent.EventTracker tracker = AnalyticsEvent.dispatcher;
                tracker.track(new AnalyticsEvent.AuthSuccessEvent(parameters), context.getApplicationContext());

                // Success is passed on only inside the non-null identity branch; the alias, not
                // the international login, is what a listener eventually receives.
                handleAuthenticationSuccess(listener, alias, login, requestId);
            }
        }
    }

    @Override
    public void onMobileConnectAvailable(String requestId, String destinationHint) {
        dismissDialog();
        if (mobileConnectListener != null) {
            mobileConnectListener.available(destinationHint);
        }
    }

    @Override
    public void onMobileConnectUnAvailable(String requestId, LowLevelMobileConnectErrorData error) {
        dismissDialog();
        trackMobileConnectError(error);
        if("date_issue".equals(error.getMessage())){
                AuthenticationTracker.Companion.reportEvent(AuthenticationTracker.AuthResult.DENY, context.getString(R.string.wass_dialog_phonetimeoffsetoutdated_message), context);

                AnalyticsTracker.getInstance().setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isMcDateIssue.getValue());
                showError(context,
                        twoScreenMode,
                        listener,
                        R.string.wass_dialog_phonetimeoffsetoutdated_message,
                        authSettings.hasOrangeDesign(),
                        new ClientAuthenticationApiErrorData.MCError(ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_DATE_ISSUE));
        }else if (mobileConnectListener != null) {
            ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_OTHER;
            mcError.set_message(error.getMessage());
            // Code 2085 becomes the first-connect case and is traced here. Other codes are not
            // traced on this path, only tracked by trackMobileConnectError.
            if(error.getCode() == 2085) {
                mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_FIRST_CONNECT_OR_COMPROMISE_ACCOUNT;
                mcError.set_message(error.getMessage());
                // An empty location from the server falls back to the configured
                // forgotten-password URL; a non-empty one is used as-is.
                mcError.set_location(error.getLocation().isEmpty() ? authSettings.getForgottenUrl() : error.getLocation());
                AnalyticsTracker.getInstance().setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isFirstConnect.getValue());
                notifyError(currentLogin,new ClientAuthenticationApiErrorData.MCError(mcError));
            }
            mobileConnectListener.unavailable(mcError);
        }
    }

    @Override
    public void onMobileConnectAuthentStart(String requestId, LowLeveLMobileConnectPollingData polling) {
        dismissDialog();
        if (needsListenerRegistration) {
            lowLevelAuthentication.addListener(this);
            needsListenerRegistration = false;
        }
        if (mobileConnectListener != null) {
            mobileConnectListener.started();
        }
    }

    @Override
    public void onMobileConnectAuthentError(String requestId, LowLevelMobileConnectErrorData error) {
        dismissDialog();
        trackMobileConnectError(error);
        AnalyticsEvent.EventParameters parameters = new AnalyticsEvent.EventParameters();
        parameters.getBundle().putString(ClientAuthenticationApiAnalyticsEvent.EventKey.item_name.name(), error.getMessage());
        AnalyticsEvent.EventTracker tracker = AnalyticsEvent.dispatcher;
        tracker.track(new AnalyticsEvent.McErrorEvent(parameters), context.getApplicationContext());

        MobileConnectFragment.VisibilityData visibiliyData;
        ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_OTHER;
        mcError.set_message(error.getMessage());
        // A date issue is shown through showError, bypassing the mobile-connect screen. It is
        // traced there and again at the end of this method.
        if("date_issue".equals(error.getMessage())){
            AuthenticationTracker.Companion.reportEvent(AuthenticationTracker.AuthResult.DENY, context.getString(R.string.wass_dialog_phonetimeoffsetoutdated_message), context);
            mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_DATE_ISSUE;
            AnalyticsTracker.getInstance().setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isMcDateIssue.getValue());
            showError(context,
                        twoScreenMode,
                        listener,
                        R.string.wass_dialog_phonetimeoffsetoutdated_message,
                        authSettings.hasOrangeDesign(),
                        new ClientAuthenticationApiErrorData.MCError(mcError));
        }else if (mobileConnectListener != null) {
            // Each known code sets its own error case and analytics value and builds
            // VisibilityData from eight visibility flags, a title, a message resource and an icon.
            // Codes 2072, 2077 and the default share one flag pattern; 2074, 2081 and 2080 share
            // another; 2073 and 2079 share a third but differ in icon; 2075 has its own.
            switch (error.getCode()) {
                case 2072:
                    mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_CONTRACT_UNAVAILABLE;
                    // Only this title is formatted with loginValue. Code 2074 reuses the same
                    // title and message resources through getString, without the login argument.
                    String titleText = String.format(context.getString(R.string.wass_mc_error_contract_unavailable_title), loginValue);

                    AnalyticsTracker.getInstance().setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isMcContractUnavailable.getValue());
                    visibiliyData = new MobileConnectFragment.VisibilityData(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.VISIBLE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            titleText,
                            R.string.wass_mc_error_contract_unavailable_message,
                            ThemeResources.Companion.blockedIcon());
                    break;
                case 2074:
                    mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_MOBILE_UNAVAILABLE;

                    AnalyticsTracker.getInstance().setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isMcMobileUnavailable.getValue());
                    visibiliyData = new MobileConnectFragment.VisibilityData(
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.VISIBLE,
                            View.VISIBLE,
                            View.VISIBLE,
                            View.GONE,
                            View.VISIBLE,
                            context.getString(R.string.wass_mc_error_contract_unavailable_title),
                            R.string.wass_mc_error_contract_unavailable_message,
                            ThemeResources.Companion.alertIcon());

                    break;
                case 2075:
                    mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_DUPLICATE_AUTHENT;

                    AnalyticsTracker.getInstance().setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isMcDuplicateAuthent.getValue());
                    visibiliyData = new MobileConnectFragment.VisibilityData(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            context.getString(R.string.wass_mc_error_duplicate_title),
                            R.string.wass_mc_error_duplicate_message,
                            ThemeResources.Companion.alertIcon());

                    break;
                case 2077:
                    mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_NEW_CODE_NOT_AVAILABLE;

                    AnalyticsTracker.getInstance().setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isMcNewCodeNotAvailable.getValue());
                    visibiliyData = new MobileConnectFragment.VisibilityData(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.VISIBLE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            context.getString(R.string.wass_mc_error_newcode_title),
                            R.string.wass_mc_error_newcode_message,
                            ThemeResources.Companion.blockedIcon());
                    break;
                case 2073:
                    mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_BLOCK_ACCOUNT;

                    AnalyticsTracker.getInstance().setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isMcBlockAccount.getValue());
                    visibiliyData = new MobileConnectFragment.VisibilityData(
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            context.getString(R.string.wass_mc_error_blocked_title),
                            R.string.wass_mc_error_blocked_message,
                            ThemeResources.Companion.blockedIcon());
                    break;
                case 2081:
                    mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_TIME_OUT;

                    AnalyticsTracker.getInstance().setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isMcTimeOut.getValue());
                    visibiliyData = new MobileConnectFragment.VisibilityData(
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.VISIBLE,
                            View.VISIBLE,
                            View.VISIBLE,
                            View.GONE,
                            View.VISIBLE,
                            context.getString(R.string.wass_mc_error_timeout_title),
                            R.string.wass_mc_error_timeout_message,
                            ThemeResources.Companion.alertIcon());

                    break;

                case 2080:
                    mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_CANCEL;

                    AnalyticsTracker.getInstance().setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isMcCancel.getValue());
                    visibiliyData = new MobileConnectFragment.VisibilityData(
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.VISIBLE,
                            View.VISIBLE,
                            View.VISIBLE,
                            View.GONE,
                            View.VISIBLE,
                            context.getString(R.string.wass_mc_error_cancel_title),
                            R.string.wass_mc_error_cancel_message,
                            ThemeResources.Companion.alertIcon());

                    break;

                case 2079:
                    mcError = ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_SIM_CHANGED;

                    AnalyticsTracker.getInstance().setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isMcSimChanged.getValue());
                    visibiliyData = new MobileConnectFragment.VisibilityData(
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.VISIBLE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            context.getString(R.string.wass_mc_error_sim_changed_title),
                            R.string.wass_mc_error_sim_changed_message,
                            ThemeResources.Companion.alertIcon());
                    break;
                default:
                    // Unknown codes keep mcError as MC_OTHER with the server message and use the
                    // generic title, message and blocked icon.
                    AnalyticsTracker.getInstance().setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isMcOther.getValue());
                    visibiliyData = new MobileConnectFragment.VisibilityData(
                            View.GONE,
                            View.GONE,
                            View.GONE,
                            View.VISIBLE,
                            View.VISIBLE,
                            View.GONE,
                            View.VISIBLE,
                            View.GONE,
                            context.getString(R.string.wass_mc_error_other_title),
                            R.string.wass_mc_error_other_message,
                            ThemeResources.Companion.blockedIcon());

                    break;
            }
            // The display data goes to the mobile-connect screen through this listener. Without a
            // listener, nothing is displayed for non-date errors; they are only traced below.
            mobileConnectListener.authentError(visibiliyData);
        }

        // Traced whether or not a mobile-connect listener exists. mcError is MC_OTHER when no
        // listener matched a code.
        notifyError(currentLogin,new ClientAuthenticationApiErrorData.MCError(mcError));
    }

    @Override
    public void onExtraProcessSuccess() {
        if (listener != null) {
            listener.OnAuthenticationSuccess(ClientAuthenticationManager.getFormattedLogin());
            resetListener();
        }
    }

    @Override
    public void onExtraProcessFail(String message) {
        if (listener != null) {
            listener.OnAuthenticationError(message);
            resetListener();
        }
        ClientAuthenticationApiErrorData.HighLevelError errorData = new ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.EXTRAPROCESS);
        errorData.getHighLevelError().set_message(message);
        AnalyticsTracker.getInstance().setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isExtraProcess.getValue());
        notifyError(null,errorData);
    }

    /**
     * Fingerprint enrolment is offered only when all of these hold: the request is not the Elbedex
     * one, a listener exists, the mode is two-screen, biometrics are available, the password field
     * has text, fingerprint is enabled, and the login used neither a cipher nor password-less
     * mode. In that case the enrolment dialog takes over and notifySuccess is not called here.
     */
    private void handleAuthenticationSuccess(ClientAuthenticationApiListener listener, String alias, String login, String requestId) {
        try {
            // a typed password may first go through the fingerprint flow
            if (!"ElbeDexPuloRequestId".equals(requestId) && listener != null && twoScreenMode && BiometricSupport.Companion.isAvailable(context)) {
                if (passwordField != null && passwordField.getText() != null && passwordField.getText().length() > 0
                        && fingerprintEnabled && !isCipherLogin && !isPasswordLess) {
                    FingerprintEnrolDialog.Companion.show(context, authSettings, this, login, listener, keepSession);
                    return;
                }
            }
            notifySuccess(alias, listener, requestId);
        } catch (Exception e) {
            // An exception shows a warning dialog in two-screen mode, built from the generic error
            // text plus the exception message, and is traced as HLINTERNALERROR with the derived
            // login.
            if (twoScreenMode) {
                dialogFragment = WasSimpleDialogFragment.newWarningDialog(context, context.getString(R.string.wass_password_error_other) + e.getMessage());
                FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
                FragmentDialogHelper.INSTANCE.showDialog(fm,
                        dialogFragment,
                        "authenticate_with_pwd");
            }
            ClientAuthenticationApiErrorData.HighLevelError errorData = new ClientAuthenticationApiErrorData.HighLevelError(HighLevelAuthenticationApiErrorData.HLINTERNALERROR);
            errorData.getHighLevelError().set_message(e.getMessage());
            AnalyticsTracker.getInstance().setUserCancelOrError(ClientAuthenticationApiTFFeatures.FeatureEventValue.isHlInternalError.getValue());
            notifyError(login,errorData);
        }
    }

    /**
     * In one-screen mode with an extra process configured, success is handed to that process on a
     * new thread, except for high-level and Elbedex requests. It reports back through
     * onExtraProcessSuccess or onExtraProcessFail. The check reads this.listener, but the listener
     * that was passed in is the one invoked.
     */
    public void notifySuccess(String alias, ClientAuthenticationApiListener listener, String requestId) {
        // In two-screen mode no extra process is considered; a cleared listener field ends the
        // call silently.
        if (twoScreenMode) {
            if (this.listener == null) return;
        } else {
            final ClientAuthenticationApiExtraProcess extraProcess = ClientAuthenticationApiImplTwoScreen.getConfiguration().getExtraProcess();
            // Example: one-screen mode with an extra process configured and request id
            // "SsoOrStoreRequestId" goes to the extra process. The same case with
            // "HighLevelRequestId" notifies the listener directly.
            if (extraProcess == null || "HighLevelRequestId".equals(requestId)
                    || "ElbeDexPuloRequestId".equals(requestId)) {
                if (this.listener == null) return;
            } else {
                // The extra process runs off the calling thread and receives this manager, so its
                // result returns through onExtraProcessSuccess or onExtraProcessFail. Neither the
                // listener nor the mode is reset on this path.
                new Thread() {
                    public void run() {
                        extraProcess.runExtraProcessOnAuthenticationSuccess(ClientAuthenticationManager.this);
                    }
                }.start();
                return;
            }
        }
        // The caller is notified once, then resetListener clears the listener so repeated success
        // calls return early at the checks above.
        listener.OnAuthenticationSuccess(alias);
        resetListener();
    }

    private void resetListener() {
        // Clearing both fields makes a later notifySuccess return without notifying, and returns
        // the manager to one-screen behaviour.
        twoScreenMode = false;
        listener = null;
    }

    /**
     * Shared by all three constructors, and it assigns every field they depend on. It registers
     * the singleton only for the two-screen flow without a mobile-connect listener, and builds a
     * new client from the settings' low-level configuration.
     */
    private void initialize(boolean twoScreenMode,
                            ClientAuthenticationApiListener listener,
                            MobileConnetAvailableApiListener mcListener,
                            Context context,
                            String login, EditText passwordField,
                            Button submitButton,
                            boolean keepSession,
                            boolean fingerprintEnabled,
                            ClientAuthenticationApiConfigurationImpl authSettings,
                            boolean forceNewSession) {
        this.twoScreenMode = twoScreenMode;
        if (twoScreenMode && mcListener == null) {
            setInstance(this);
        }
        this.listener = listener;
        this.mobileConnectListener = mcListener;
        this.context = context;
        this.loginValue = login;
        this.passwordField = passwordField;
        this.submitButton = submitButton;
        this.keepSession = keepSession;
        this.fingerprintEnabled = fingerprintEnabled;
        this.authSettings = authSettings;
        this.forceNewSession = forceNewSession;
        // Set on every initialize, so each new manager registers with its client on its first
        // mobile-connect start.
        this.needsListenerRegistration = true;
        // The client is built from this context; a manager later reused through updateContext
        // keeps the client created with its first context.
        lowLevelAuthentication = new LowLevelAuthenticationUsingVolley(context, authSettings.getLowLevelAuthenticationConfiguration());
    }

}
