/*
 * Implements the high-level client authentication API by building the intents that open the
 * sign-in screen and by passing storage, silent sign-in and sign-out work to the
 * AuthenticationManager and AuthenticationActions companions. The configuration and the analytics,
 * error and features listeners live in static fields, so every instance shares them, and the
 * static getters expose them without an instance. Interactive flows put the app uid in the intent
 * as CALLER_PID and register a listener in PendingResultRegistry under that same value before the
 * screen starts. When isPuloRequired holds, an implicit authentication runs first and its result
 * may add a LOGIN_LB extra before the screen opens.
 */
package com.orange.authentication.manager.highLevelApi.client.impl;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.orange.authentication.lowLevelApi.api.LowLeveLMobileConnectPollingData;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity;
import com.orange.authentication.lowLevelApi.api.LowLevelMobileConnectAvailableListener;
import com.orange.authentication.lowLevelApi.api.LowLevelMobileConnectErrorData;
import com.orange.authentication.manager.AuthenticationActions;
import com.orange.authentication.manager.AuthenticationManager;
import com.orange.authentication.manager.ClientAuthenticationApiConfigurationImpl;
import com.orange.authentication.manager.ClientAuthenticationManager;
import com.orange.authentication.manager.NetworkChecker;
import com.orange.authentication.manager.AnalyticsTracker;
import com.orange.authentication.manager.WebAppContinuityHandler;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApi;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsListener;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorListener;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiException;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiListener;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiMobileConnectListener;
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeaturesListener;
import com.orange.authentication.manager.highLevelApi.client.api.WebAppContinuityData;
import com.orange.authentication.manager.ui.LoginActivityTablet;
import com.orange.authentication.manager.ui.WassupActivity;

import java.net.HttpCookie;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

/**
 * Each flow reads the shared static CONF, so calling setAuthenticationConfiguration on one
 * instance changes the configuration that every other instance uses.
 */
public class ClientAuthenticationApiImplTwoScreen implements ClientAuthenticationApi {

    /* analytics helpers and data */
    public class SessionTimer {
        /**
         * Start time in epoch milliseconds, captured when the timer is created.
         */
        private long startTime = 0;

        SessionTimer() {
            startTime = System.currentTimeMillis();
        }
    }

    /** pulo management helpers and data */

    private static final String PULO_FIELD = "pulo";
    /**
     * Separator for the raw pulo value; only the first non-empty token is used, as shown in
     * authenticateAndRetrievePulo.
     */
    private static final String PULO_DELIM = ",";

    /**
     * The pulo step runs only when a configuration exists, it asks for the Elbedex primary
     * account, and the device is on Wi-Fi.
     */
    private Boolean isPuloRequired() {
        // All three conditions must hold. A null CONF short-circuits before any method is called
        // on it, and the Wi-Fi test runs only after both configuration checks pass.
        return  CONF != null
                && CONF.hasLoginWithElbedexPrimaryAccount()
                && NetworkChecker.INSTANCE.isWifi(_ctx);
    }

    /* ids & keys */
    public static final String highlevelversion = "10.6.2-1";
    /**
     * Boolean extra, set only by registerForResult.
     */
    public static final String START_ACTIVITY_FOR_RESULT_MODE = "start_activity_for_result_mode";
    /**
     * Carries the same tablet decision that picked the activity class in
     * getAuthenticationUIIntent.
     */
    public static final String TABLET_MODE = "tablet_mode";
    private static final String TAG="highLevelApi";
    /**
     * Holds the login passed to signInEnforcement.
     */
    public static final String LOGIN_ENFORCED = "login_enforced";
    /**
     * Holds the first pulo token, added only when the implicit authentication in
     * authenticateAndRetrievePulo succeeds with a non-empty value.
     */
    public static final String LOGIN_LB = "login_lb_pulo";
    /**
     * CA_LOGIN, CA_COOSSES and CA_CONTEXTID are set together by signInConfirmationAuthent, from
     * the last stored identity and the confirmation id.
     */
    public static final String CA_LOGIN = "ca_login";
    public static final String CA_COOSSES = "ca_coosses";
    public static final String CA_CONTEXTID = "ca_contextid";
    /**
     * Shared by all instances. It is created by the first constructor that finds it null and
     * otherwise replaced only through setAuthenticationConfiguration.
     */
    private static ClientAuthenticationApiConfigurationImpl CONF = null;
    private static ClientAuthenticationApiAnalyticsListener ANALYTICS_LISTENER = null;
    private static ClientAuthenticationApiErrorListener ERROR_OR_USER_CANCEL_LISTENER = null;
    private static ClientAuthenticationApiTFFeaturesListener FEATURES_LISTENER = null;
    /**
     * Pattern for the identity's cookie expiry string, which is parsed in GMT: a four-digit year
     * through seconds, with no separators.
     */
    private static final String DATE_FORMAT = "yyyyMMddHHmmss";

    /* data */
    private Context _ctx = null;
    /**
     * The app uid taken from the context, or -1 when there is no context; used both as the
     * CALLER_PID extra and as the key passed to PendingResultRegistry.
     */
    private int _pid = -1;
    private static final int NO_REQUEST_CODE = -1;

    /**
     * No-op listener registered by registerForResult, where the caller gets the outcome through
     * its launcher instead of a listener.
     */
    private ClientAuthenticationApiListener _fake = null;

    /* constructor */
    public ClientAuthenticationApiImplTwoScreen(Context ctx) {
        _ctx = ctx;

        _pid = (ctx != null) ? ctx.getApplicationInfo().uid : -1;

        // Clears the static analytics listener, so constructing any new instance drops a listener
        // that was set through an earlier instance.
        setAnalyticsListener(null);
        // Only the first instance creates the configuration, using its own context; later
        // constructors keep the existing one.
        if (CONF == null) {
            CONF = new ClientAuthenticationApiConfigurationImpl(ctx);
        }

        /* a Fake & dummy listener, receiving nothing */
        _fake = new ClientAuthenticationApiListener() {
            @Override
            public void OnAuthenticationSuccess(String contextId)
            {
            }

            @Override
            public void OnAuthenticationError(String contextId)
            {
            }
        };

        /* reset statistics */
        AnalyticsTracker.getInstance().reset();
    }

    /* private */
    private LowLevelAuthenticationIdentity lastStoredWithSync(boolean sync) throws ClientAuthenticationApiException {
        SessionTimer analytics = new SessionTimer();

        return AuthenticationManager.Companion.getLastStoredIdentity(this.CONF, this._ctx, sync);
    }

    /**
     * The public getters pass true for their plain variants and false for their WithNoSyncWithSso
     * variants; the helpers below follow the same pattern.
     */
    private String[] emailsOrTelsOfStoredIdentities(boolean sync) throws ClientAuthenticationApiException {
        SessionTimer analytics = new SessionTimer();
        return AuthenticationManager.Companion.getStoredEmailsOrTels(this.CONF, this._ctx, sync);
    }

    private LowLevelAuthenticationIdentity storedIdentitywithSync(String loginOrTel, boolean sync) throws ClientAuthenticationApiException {
        SessionTimer analytics = new SessionTimer();
        return AuthenticationManager.Companion.getStoredIdentity(this.CONF, this._ctx, loginOrTel, sync);
    }

    /**
     * Builds the sign-in intent with no flags and no caller data; each caller adds CALLER_PID and
     * its own extras. Example: a context with a smallest width of 720dp opens LoginActivityTablet
     * with tablet_mode true, while one of 360dp opens WassupActivity with tablet_mode false.
     */
    private Intent getAuthenticationUIIntent() {
        // Tablets get the tablet variant of the sign-in screen.
        Intent intent = new Intent(_ctx, ClientAuthenticationApiImplTwoScreen.isTabletDevice(_ctx) ? LoginActivityTablet.class : WassupActivity.class);
        intent.putExtra(ClientAuthenticationApiImplTwoScreen.TABLET_MODE, ClientAuthenticationApiImplTwoScreen.isTabletDevice(_ctx));
        return intent;
    }

    /* Android specific helpers */
    public static boolean isTabletDevice(Context _ctx) {
        // The smallest width in dp does not change with rotation, so a 600dp device counts as a
        // tablet and a 599dp device does not.
        return _ctx.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /* O.C getters and setters */
    public static ClientAuthenticationApiAnalyticsListener getAnalyticsListener() {
        return ANALYTICS_LISTENER;
    }
    public static ClientAuthenticationApiConfigurationImpl getConfiguration() {
        return CONF;
    }

    /**
     * Reads the same source as getCurrentSessionIdentity, but needs no instance.
     */
    public static LowLevelAuthenticationIdentity getCurrentIdentity() {
        return ClientAuthenticationManager.getIdentity();
    }

    public static ClientAuthenticationApiErrorListener getErrorListener() {
        return ERROR_OR_USER_CANCEL_LISTENER;
    }

    public static ClientAuthenticationApiTFFeaturesListener getTFFeaturesListener() {
        return FEATURES_LISTENER;
    }

    /* O.C */

    @Override
    public void checkMobileConnectAvailability(
            String login, String id, ClientAuthenticationApiMobileConnectListener listener) throws ClientAuthenticationApiException {
        // Adapts the caller's listener to the low-level interface. The authentication start and
        // error callbacks are dropped, so only availability results reach the caller.
        LowLevelMobileConnectAvailableListener _listener = new LowLevelMobileConnectAvailableListener() {
            @Override
            public void onMobileConnectAvailable(@NotNull String operator, @NotNull String contextId) {
                listener.onMobileConnectAvailable(operator, contextId);
            }

            @Override
            public void onMobileConnectAuthentStart(@NotNull String operator, @NotNull LowLeveLMobileConnectPollingData status) {
            }

            @Override
            public void onMobileConnectAuthentError(@NotNull String operator, @NotNull LowLevelMobileConnectErrorData status) {
            }

            @Override
            public void onMobileConnectUnAvailable(@NotNull String operator, @NotNull LowLevelMobileConnectErrorData status) {
                // Reports the caller's own id rather than a context id taken from the status, with
                // the status message as the reason.
                listener.onMobileConnectUnAvailable(operator, id, status.getMessage());
            }
        };
        // Both the adapter and the caller's listener are passed down, together with the id and the
        // login.
        AuthenticationActions.Companion.checkMobileConnectAvailability(CONF, this._ctx, _listener, listener, id, login);
    }

    @Override
    public ClientAuthenticationApiConfiguration createAuthenticationConfiguration() throws ClientAuthenticationApiException {
        // Returns the shared configuration itself rather than a new object, so this behaves like
        // getAuthenticationConfiguration and changes to it reach every instance.
        return this.CONF;
    }

    @Override
    public void forceUpdate(LowLevelAuthenticationIdentity identity, ClientAuthenticationApiListener listener) throws ClientAuthenticationApiException {
        // Passes the identity and the current tablet decision to AuthenticationActions, which
        // reports back through the given listener.
        AuthenticationActions.Companion.authenticateWithIdentity(CONF, _ctx, listener, ClientAuthenticationApiImplTwoScreen.isTabletDevice(_ctx), identity);
    }

    @Override
    public void forgeWebAppContinuityUrl(androidx.lifecycle.MutableLiveData<WebAppContinuityData> data, LowLevelAuthenticationIdentity identity, String redirectUri, String defaultGotoUri) {
        // A fresh handler is built on each call with the caller's LiveData and URIs, then started
        // for the given identity.
        com.orange.authentication.manager.WebAppContinuityHandler webAppContinuity = new WebAppContinuityHandler(data, _ctx, CONF, redirectUri, defaultGotoUri);
        webAppContinuity.startContinuity(identity);
    }

    @Override
    public String getApiVersion() {
        return highlevelversion;
    }

    @Override
    public ClientAuthenticationApiConfiguration getAuthenticationConfiguration() throws ClientAuthenticationApiException {
        return this.CONF;
    }

    @Override
    public LowLevelAuthenticationIdentity getCurrentSessionIdentity() throws ClientAuthenticationApiException {
        return ClientAuthenticationManager.getIdentity();
    }

    @Override
    public String[] getEmailsOrTelsOfSsoIdentities() throws ClientAuthenticationApiException {
        SessionTimer analytics = new SessionTimer();
        return AuthenticationManager.Companion.getSsoEmailsOrTels(this.CONF, this._ctx);
    }

    @Override
    public String[] getEmailsOrTelsOfStoredIdentities() throws ClientAuthenticationApiException {
        return emailsOrTelsOfStoredIdentities(true);
    }

    @Override
    public String[] getEmailsOrTelsOfStoredIdentitiesWithNoSyncWithSso() throws ClientAuthenticationApiException {
        return emailsOrTelsOfStoredIdentities(false);
    }

    @Override
    public HttpCookie getHttpCookieOfIdentity(LowLevelAuthenticationIdentity identity) throws ClientAuthenticationApiException {
        // Returns null when the identity, the cookie name or the cookie value is missing; the
        // domain and path are copied only when they are present.
        HttpCookie cookie = null;
        if (identity != null && identity.getCookieName() != null && identity.getCookieValue() != null) {
            cookie = new HttpCookie(identity.getCookieName(), identity.getCookieValue());
            if (identity.getCookieDomain() != null) {
                cookie.setDomain(identity.getCookieDomain());
            }
            if (identity.getCookiePath() != null) {
                cookie.setPath(identity.getCookiePath());
            }
            // Secure and HttpOnly are set on every returned cookie, whatever the stored identity
            // holds.
            cookie.setSecure(true);
            cookie.setHttpOnly(true);
            // Any exception in this block, including the two range checks below, is rethrown as a
            // ClientAuthenticationApiException whose message begins with the date parsing prefix.
            try {
                if (identity.getCookieExpiryDate() != null) {
                    DateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
                    formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                    Date cookieTimeStamp = formatter.parse(identity.getCookieExpiryDate());
                    // Remaining lifetime in whole seconds, truncated. An expiry 3600500 ms ahead
                    // gives 3600; one 999 ms ahead gives 0 and is rejected below, as is any expiry
                    // that has already passed.
                    long cookieMaxAge = (cookieTimeStamp.getTime() - System.currentTimeMillis()) / 1000;
                    if (cookieMaxAge <= 0)
                        throw new ClientAuthenticationApiException("cookie max age <0, Android device set with wrong time ?");
                    // The long is checked before narrowing so the cast below cannot wrap; an
                    // expiry about 68 years ahead reaches the limit.
                    if (cookieMaxAge >= Integer.MAX_VALUE) // can exceed integer max value
                        throw new ClientAuthenticationApiException("cookie max age too big, greater than max int.");

                    cookie.setMaxAge((int) cookieMaxAge);
                }
            } catch (Exception e) {
                throw new ClientAuthenticationApiException("cookie date parsing issue:" + e.getMessage());
            }
        }
        return cookie;
    }

    @Override
    public String getLastKnownError() throws ClientAuthenticationApiException {
        return ClientAuthenticationManager.getLastErrorMessage();
    }

    @Override
    public LowLevelAuthenticationIdentity getLastStoredIdentity() throws ClientAuthenticationApiException {
        return lastStoredWithSync(true);
    }

    @Override
    public LowLevelAuthenticationIdentity getLastStoredIdentityWithNoSyncWithSso() throws ClientAuthenticationApiException {
        return lastStoredWithSync(false);
    }

    @Override
    public LowLevelAuthenticationIdentity getStoredIdentity(String loginOrTel) throws ClientAuthenticationApiException {
        return storedIdentitywithSync(loginOrTel, true);
    }

    @Override
    public LowLevelAuthenticationIdentity getStoredIdentityWithNoSyncWithSso(String loginOrTel) throws ClientAuthenticationApiException {
        return storedIdentitywithSync(loginOrTel, false);
    }

    @Override
    public String getUserPasswordOfLastSuccessFulAuthentication() throws ClientAuthenticationApiException {
        // Only packages whose name starts with the prefix checked here receive the manager's empty
        // message; every other package gets null.
        return (_ctx.getPackageName().startsWith("com.orange")) ? ClientAuthenticationManager.getEmptyMessage() : null;
    }

    @Override
    public void registerForResult(final ActivityResultLauncher registry) throws ClientAuthenticationApiException {
        final Intent _intent = getAuthenticationUIIntent();
        _intent.putExtra("CALLER_PID", _pid);
        // Marks the screen as launched for a result.
        _intent.putExtra(START_ACTIVITY_FOR_RESULT_MODE, true);
        // A no-op listener is registered under _pid, because the outcome reaches the caller
        // through the launcher.
        PendingResultRegistry.setListener(_pid, _fake);

        // In the pulo case, the launch waits for the implicit authentication and falls back to
        // startActivity when the registry is null. Otherwise a null registry means nothing is
        // launched.
        if(this.isPuloRequired()) {
            this.authenticateAndRetrievePulo(registry, _intent);
        } else if (registry != null) {
            registry.launch(_intent);
        }
    }

    @Override
    public void removeAuthenticationApiListener(ClientAuthenticationApiListener listener) throws ClientAuthenticationApiException {
        AuthenticationActions.Companion.removeListeners(CONF, _ctx, listener, ClientAuthenticationApiImplTwoScreen.isTabletDevice(_ctx));
    }

    @Override
    public void removeStoredIdentity(String loginOrTel) throws ClientAuthenticationApiException {
        AuthenticationManager.Companion.removeStoredIdentity(this.CONF, this._ctx, loginOrTel);
    }

    @Override
    public void setAnalyticsListener(ClientAuthenticationApiAnalyticsListener analyticsListener) {
        ANALYTICS_LISTENER = analyticsListener;
    }

    @Override
    public void setAuthenticationConfiguration(ClientAuthenticationApiConfiguration configuration) throws ClientAuthenticationApiException {
        // The cast means any ClientAuthenticationApiConfiguration of another type throws
        // ClassCastException. A null is accepted and turns off the pulo step until a configuration
        // is set or a new instance is constructed.
        CONF = (ClientAuthenticationApiConfigurationImpl) configuration;
    }

    @Override
    public void setAuthenticationErrorListener(ClientAuthenticationApiErrorListener errorListener) {
        ERROR_OR_USER_CANCEL_LISTENER = errorListener;
    }

    @Override
    public void setNewCookieValueForIdentity(LowLevelAuthenticationIdentity identity, String newCookieValue) {
        AuthenticationManager.Companion.setNewCookieValue(CONF, _ctx, identity, newCookieValue);
    }

    @Override
    public void setTFFeaturesListener(ClientAuthenticationApiTFFeaturesListener featuresListener) {
        FEATURES_LISTENER = featuresListener;
    }

    @Override
    public void signInConfirmationAuthent(String confirmationId, ClientAuthenticationApiListener listener) throws ClientAuthenticationApiException {

        // Uses the synced lookup. With no stored identity, the call throws before any listener is
        // registered or any screen is opened.
        LowLevelAuthenticationIdentity lastIdentity = getLastStoredIdentity();
        if (lastIdentity == null) {
            throw new ClientAuthenticationApiException("no last stored identity, unable to confirm authentication");
        }
        Intent _intent = getAuthenticationUIIntent();
        _intent.putExtra("CALLER_PID", _pid);
        _intent.putExtra(CA_CONTEXTID, confirmationId);
        _intent.putExtra(CA_LOGIN, lastIdentity.getUserGivenLogin());
        _intent.putExtra(CA_COOSSES, lastIdentity.getCookieValue());
        // NEW_TASK lets the activity start from a context that is not an Activity.
        _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The listener is registered under the same _pid that was sent as CALLER_PID, before the
        // screen starts.
        PendingResultRegistry.setListener(_pid, listener);
        _ctx.startActivity(_intent);
    }

    @Override
    public void signInEnforcement(String login, ClientAuthenticationApiListener listener) throws ClientAuthenticationApiException {

        Intent _intent = getAuthenticationUIIntent();
        _intent.putExtra("CALLER_PID", _pid);
        // The screen receives the login to enforce; unlike the confirmation flow, this needs no
        // stored identity.
        _intent.putExtra(LOGIN_ENFORCED, login);
        _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingResultRegistry.setListener(_pid, listener);
        _ctx.startActivity(_intent);
    }

    @Override
    public void signInSilentlyUsingLastIdentity(ClientAuthenticationApiListener listener) throws ClientAuthenticationApiException {
        SessionTimer analytics = new SessionTimer();

        // The tablet decision is passed along with the shared configuration; results come back
        // only through the listener.
        AuthenticationActions.Companion.authenticateWithLastIdentity(this.CONF, this._ctx, listener, ClientAuthenticationApiImplTwoScreen.isTabletDevice(_ctx));

    }


    @Override
    public void signInSilentlyUsingStoredIdentity(String loginOrTel, ClientAuthenticationApiListener listener) throws ClientAuthenticationApiException {
       SessionTimer analytics = new SessionTimer();

        AuthenticationActions.Companion.authenticateWithTelOrEmail(this.CONF, this._ctx, listener, ClientAuthenticationApiImplTwoScreen.isTabletDevice(_ctx), loginOrTel);

    }

    /**
     * Runs an implicit authentication and then delivers the prepared intent exactly once, whether
     * it succeeds or fails; only success can add the LOGIN_LB extra.
     */
    private void authenticateAndRetrievePulo(final ActivityResultLauncher registry, final Intent _intent) {
        ClientAuthenticationApiListener listener = new ClientAuthenticationApiListener() {
            @Override
            public void OnAuthenticationSuccess(String login) {
                LowLevelAuthenticationIdentity identity = ClientAuthenticationManager.getIdentity();

                if(identity != null){
                    // Example: a raw value of "a1,b2" yields "a1"; ",b2" yields "b2" because
                    // StringTokenizer skips empty tokens; "," yields no token, so no extra is
                    // added.
                    String puloString = identity.getRawWassupValue(PULO_FIELD);

                    if(puloString != null && puloString.length() > 0) {
                        StringTokenizer tokenizer = new StringTokenizer(puloString, PULO_DELIM);
                        if(tokenizer.hasMoreElements()) {
                            String returnedPulo = tokenizer.nextElement().toString();
                            _intent.putExtra(LOGIN_LB, returnedPulo);
                        }
                    }
                }

                deliverIntent();
            }

            @Override
            public void OnAuthenticationError(String errorMessage) {
                // An error does not stop the flow: the sign-in screen still opens, just without
                // LOGIN_LB.
                deliverIntent();
            }

            private void deliverIntent(){
                // The launcher path comes from registerForResult and the null path from
                // signInWithUI, whose intent already carries NEW_TASK.
                if (registry != null) {
                    registry.launch(_intent);
                } else {
                    _ctx.startActivity(_intent);
                }
            }
        };

        // The last argument is false here whatever the device, while the other
        // AuthenticationActions calls pass the tablet decision in that position.
        AuthenticationActions.Companion.authenticateImplicitly(this.CONF, this._ctx, listener, false);
    }

    @Override
    public void signInWithUI(ClientAuthenticationApiListener listener) throws ClientAuthenticationApiException {
        Intent _intent = getAuthenticationUIIntent();
        _intent.putExtra("CALLER_PID", _pid);
        _intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The caller's listener is registered before either branch, so it is in place whether the
        // screen opens now or after the pulo step.
        PendingResultRegistry.setListener(_pid, listener);

        if(this.isPuloRequired()) {
            this.authenticateAndRetrievePulo(null, _intent);
        } else {
            _ctx.startActivity(_intent);
        }
    }

    @Override
    public void signOut() throws ClientAuthenticationApiException {
        // Disconnects the last identity through AuthenticationActions, using the shared
        // configuration and this instance's context.
        AuthenticationActions.Companion.disconnectLastIdentity(this.CONF, this._ctx);
    }
}
