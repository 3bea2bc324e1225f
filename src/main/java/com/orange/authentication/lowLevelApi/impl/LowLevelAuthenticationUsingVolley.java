/*
 * Implements the low-level authentication API by turning each call into a Volley request on one
 * process-wide queue and routing the outcomes back through listener lists. Credential,
 * fingerprint, stored and SSO identity logins all build an identity and an AuthMethod and pass
 * them to launchAuthentication, which builds the cookie and request parameters and hands the
 * signed request to enqueueRequest, where certificate pinning is installed first. Mobile connect
 * flows keep their polling data in mobileConnectState and post delayed polls on a Handler; each
 * poll checks that state when it fires, so clearing it stops later polls. Stored identities come
 * from the local identity store and, while syncing is on, are pruned against the SSO identities by
 * removeStoredIfUnlinked. Response handler classes call back into the public notify and
 * onRemoteConfig methods, which copy each listener list before iterating it.
 */
package com.orange.authentication.lowLevelApi.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.orange.authentication.lowLevelApi.AuthenticationConfiguration;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApi;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationCPListener;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity;
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationListener;
import com.orange.authentication.lowLevelApi.api.LowLevelAvatarListener;
import com.orange.authentication.lowLevelApi.api.LowLevelBackendConfigHandler;
import com.orange.authentication.lowLevelApi.api.LowLevelConfirmationAuthenticationListener;
import com.orange.authentication.lowLevelApi.api.LowLevelConfirmationAuthenticationMethodData;
import com.orange.authentication.lowLevelApi.api.LowLevelContinuityListener;
import com.orange.authentication.lowLevelApi.api.LowLevelEnforcementType;
import com.orange.authentication.lowLevelApi.api.LowLevelErrorData;
import com.orange.authentication.lowLevelApi.api.LowLevelMobileConnectAvailableListener;
import com.orange.authentication.lowLevelApi.api.LowLevelMobileConnectErrorData;
import com.orange.authentication.lowLevelApi.api.SsoUserGivenLogin;
import com.orange.authentication.lowLevelApi.impl.remoteconfig.KeyConfig;

import app.auth.network.AuthJsonRequest;
import app.auth.network.AuthRequestParams;
import app.auth.network.AvailabilityParams;
import app.auth.network.CookieJsonRequest;
import app.auth.network.ConfigEndpoint;
import app.auth.network.ContinuityErrorListener;
import app.auth.network.EauthRequest;
import app.auth.network.EauthRequestParams;
import app.auth.network.JsonObjectRequest2;
import app.auth.network.JsonResponseRequest;
import app.auth.network.KeyHashJsonRequest;
import app.auth.network.LocationJsonRequest;
import app.auth.network.LoginParams;
import app.auth.network.MobileConnectPollingData;
import app.auth.network.ParamsSignedRequest;
import app.auth.network.PathParams;
import app.auth.network.RemoteConfigJwt;
import app.auth.network.RemoteConfigResponseHandler;
import app.auth.network.StringNetworkResponse2;
import app.sso.AvatarRequest;
import app.sso.ConfirmAuthResponseListener;
import app.sso.ConfirmationRequest;
import app.sso.DisplayMsisdnResponseListener;
import app.sso.EnforcementResponseListener;
import app.sso.ErrorResponseHandler;
import app.sso.McPollingListener;
import app.sso.SsoProviderLocator;
import app.sso.TimeOffsetResponseListener;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Per-instance state covers the context, configuration, listener lists, current identity and
 * mobile connect polling data; the request queue, remote config and retry policies are static, so
 * they are shared by every instance in the process.
 */
public class LowLevelAuthenticationUsingVolley implements LowLevelAuthenticationApi {
	/**
	 * Used for system services, identity and fingerprint store lookups and request parameters; the
	 * shared queue is built from its application context rather than from this reference.
	 */
	public Context context;
	/**
	 * Supplies the platform name, country code and API version to every store lookup and request
	 * builder, so it must be set before any method other than getLowLevelApiVersion is called.
	 */
	public LowLevelAuthenticationConfiguration configuration;
    // currently connected user (if any)
	public LowLevelAuthenticationIdentityImpl currentIdentity;
	// The listener that knows how to check the 'certificate pinning'
	public LowLevelAuthenticationCPListener certificatePinningListener;
    // Listeners to report to about authentication successes/failures
    public ArrayList authenticationListeners;
    /**
     * Raw list whose elements are cast to LowLevelMobileConnectAvailableListener when notified;
     * mobileConnectCancel empties it, so listeners must register again for a new flow.
     */
    public ArrayList mobileConnectListeners;
    /**
     * Notified by the confirmation notify methods; additions skip null and duplicates.
     */
    public List<LowLevelConfirmationAuthenticationListener> confirmationListeners;
    public ArrayList reservedList;
	// Handler for timer
	public Handler handler;
	/**
	 * Set by startConfirmPolling and startMobileConnectAuthentication and nulled by
	 * mobileConnectCancel; each delayed poll reads it when it fires, so nulling it makes pending
	 * polls send nothing.
	 */
	public MobileConnectPollingData mobileConnectState;
    // Whether or not stored identities are synchronized with those present in SSO
    public boolean syncStoredIdentities;
    /**
     * The constructor assigns it from getOrCreateRequestQueue, which returns the existing queue if
     * there is one, so building more instances does not replace the queue.
     */
    public static RequestQueue requestQueue = null;
    public static RemoteConfigJwt remoteConfig = null;

    // Retry policy for our request
    // timeout 3s and 0 retry (cannot retry request reusing the SSO)
    public static DefaultRetryPolicy shortRetryPolicy = new DefaultRetryPolicy(3000, 0, 2f);
    /**
     * Volley DefaultRetryPolicy arguments are initial timeout in milliseconds, maximum retries and
     * backoff multiplier, so both policies give one attempt with a 3000 ms timeout;
     * launchAuthentication uses shortRetryPolicy and every other request here uses this one.
     */
    public static DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(3000, 0, 2f);


    /**
     * Listener lists start empty and syncing starts enabled; no network activity happens until a
     * method is called.
     */
    public LowLevelAuthenticationUsingVolley(Context context, LowLevelAuthenticationConfiguration configuration) {
        requestQueue = getOrCreateRequestQueue(context);
        this.context = context;
        this.configuration = configuration;
		authenticationListeners = new ArrayList();
		mobileConnectListeners = new ArrayList();
		reservedList = new ArrayList();
        confirmationListeners = new ArrayList<>();
        currentIdentity = null;
		certificatePinningListener = null;
        syncStoredIdentities = true;
    }

    /**
     * Static accessors expose instance fields to classes that hold a reference to this object,
     * such as the response listeners it creates.
     */
    public static LowLevelAuthenticationConfiguration getConfiguration(LowLevelAuthenticationUsingVolley authenticationUsingVolley){
        return authenticationUsingVolley.configuration;
    }

    public static DefaultRetryPolicy getDefaultRetryPolicy(){
        return defaultRetryPolicy;
    }

    /**
     * Synchronized so that two first callers cannot each create a queue; later calls return the
     * cached queue and ignore the given context.
     */
    public static synchronized RequestQueue getOrCreateRequestQueue(Context context){
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return requestQueue;
    }

    public static MobileConnectPollingData getMobileConnectState(LowLevelAuthenticationUsingVolley authenticationUsingVolley){
        return authenticationUsingVolley.mobileConnectState;
    }

    public static Context getContext(LowLevelAuthenticationUsingVolley authenticationUsingVolley){
        return authenticationUsingVolley.context;
    }

    public static RequestQueue getRequestQueue(){
        return requestQueue;
    }

     /**
      * Schedules the next confirmation poll using the session period rather than the initial
      * delay; it does nothing once mobileConnectState has been cleared.
      */
     public void retryConfirmPolling(){
        if(mobileConnectState!=null){
            schedulePollingRequest(mobileConnectState.getPeriod(), "mcConfirmAuthenticatePoolingId");
        }
    }

     /**
      * Copies the listener list first, so a listener that adds or removes itself during its
      * callback cannot disturb the loop or raise a ConcurrentModificationException; the other
      * notify methods follow the same pattern.
      */
     public void notifyConfirmationSuccess(String requestId){
        List<LowLevelConfirmationAuthenticationListener> listeners= new ArrayList<LowLevelConfirmationAuthenticationListener>();
        listeners.addAll(confirmationListeners);
        for(int i=0,len=listeners.size();i<len;++i) {
            listeners.get(i).confirmationAuthentSuccess();
        }
    }

	@Override
	public void addConfirmationListener(LowLevelConfirmationAuthenticationListener listener) {
        if((listener!=null)&&(confirmationListeners!=null)){
            if (!confirmationListeners.contains(listener)) {
                confirmationListeners.add(listener);
            }
        }
	}

    @Override
    public synchronized void addListener(LowLevelAuthenticationListener listener) {
        if ((listener != null) && (authenticationListeners != null)) {
            if (!authenticationListeners.contains(listener)) {
				authenticationListeners.add(listener);
			}
		}
    }

	@Override
	public void addMobileConnectAvailableListener(LowLevelMobileConnectAvailableListener listener) {
        if ((listener != null) && (mobileConnectListeners != null)) {
			if (!mobileConnectListeners.contains(listener)) {
				mobileConnectListeners.add(listener);
			}
		}
	}

    @Override
    public void authenticateImplicitlyWithElbeDexCollective(String requestId, boolean sessionLiveTime) {
        boolean isWifiAvailable = false;
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((cm != null) && (cm.getActiveNetworkInfo() != null)) {
            isWifiAvailable=(cm.getActiveNetworkInfo().getType()==ConnectivityManager.TYPE_WIFI);
        }
        if (isWifiAvailable) {
            // create an anonymous identity for this authentication
            LowLevelAuthenticationIdentityImpl anonIdentity = new LowLevelAuthenticationIdentityImpl(configuration.getLowLevelAuthenticationPlatform().name());
            // Anonymous identity built from the platform name; storedIdentity false and
            // forceUpdate false, so launchAuthentication may add the identity's own cookie only if
            // it holds no token.
            launchAuthentication(requestId, new AuthMethod("collective_implicit"),
                    false, sessionLiveTime, null, null, null, null, anonIdentity, false, false, LowLevelEnforcementType.none);
        } else {
            LowLevelAuthenticationApiErrorData error = LowLevelAuthenticationApiErrorData.NOTREACHABLE;
            error.set_message("implicit elbedex authentication only available on wifi network");
            new ErrorResponseHandler(this, requestId).reportError(error);
        }
    }

	@Override
    public void authenticateWithEmailAndFingerPrint(String requestId, boolean sessionLiveTime, String emailOrTel, LowLevelEnforcementType enforcementlvl) {
        if (SsoProviderLocator.getProviderUri(context)!=null) {
            // check that we have a fingerprint
            String password = FingerprintAccounts.getFingerprintData(emailOrTel,context, configuration.getCountryCode());
            if (password != null) {
                // attempt authentication
                authenticateWithCredentials(requestId, sessionLiveTime, emailOrTel, true, password, true, enforcementlvl);
            } else {
                LowLevelAuthenticationApiErrorData error = LowLevelAuthenticationApiErrorData.NOAUTHENTICATEDUSER;
                error.set_message("no fingerprint registred for this account");
                new ErrorResponseHandler(this, requestId).reportError(error);
            }
        } else {
            LowLevelAuthenticationApiErrorData error = LowLevelAuthenticationApiErrorData.NOLOCALUSERSTORAGE;
            error.set_message("no sso provider with fingerprint for this account");
            new ErrorResponseHandler(this, requestId).reportError(error);
        }
    }

	@Override
	public void authenticateWithEmailAndPassword(String requestId, boolean sessionLiveTime, String email, String password, boolean storedIdentity, LowLevelEnforcementType enforcementlvl) {
        authenticateWithCredentials(requestId, sessionLiveTime, email, true, password, storedIdentity, enforcementlvl);
    }

    @Override
    public void authenticateWithLastStoredIdentity(String requestId) {
        LowLevelAuthenticationIdentityImpl identity = (LowLevelAuthenticationIdentityImpl) getLastStoredIdentity();
        if (identity != null) {
            launchAuthentication(requestId, new AuthMethod(identity.getOrigin()),
                    true, true, null, null, null, null, identity, false, false, LowLevelEnforcementType.none);
        } else {
            LowLevelAuthenticationApiErrorData error = LowLevelAuthenticationApiErrorData.USERNOTFOUNDINSHAREDSTORAGE;
            error.set_message("Unable to authenticate with last stored identity, no stored identity available");
            new ErrorResponseHandler(this, requestId).reportError(error);
        }
    }

	@Override
	public void authenticateWithMsisdnAndFingerPrint(String requestId, boolean sessionLiveTime, String msisdn, LowLevelEnforcementType enforcementlvl) {
        if (SsoProviderLocator.getProviderUri(context)!=null) {
            // check that we have a fingerprint
            String password = FingerprintAccounts.getFingerprintData(msisdn,context, configuration.getCountryCode());
            if (password != null) {
                // attempt authentication
                authenticateWithCredentials(requestId, sessionLiveTime, msisdn, false, password, true, enforcementlvl);
            } else {
                LowLevelAuthenticationApiErrorData error = LowLevelAuthenticationApiErrorData.NOAUTHENTICATEDUSER;
                error.set_message("no fingerprint registred for this account");
                new ErrorResponseHandler(this, requestId).reportError(error);
            }
        } else {
            LowLevelAuthenticationApiErrorData error = LowLevelAuthenticationApiErrorData.NOLOCALUSERSTORAGE;
            error.set_message("no sso provider with fingerprint for this account");
            new ErrorResponseHandler(this, requestId).reportError(error);
        }
	}
	
	@Override
    public void authenticateWithMsisdnAndPassword(String requestId, boolean sessionLiveTime, String tel, String password, boolean storedIdentity, LowLevelEnforcementType enforcementlvl) {
        authenticateWithCredentials(requestId, sessionLiveTime, tel, false, password, storedIdentity, enforcementlvl);
	}

    @Override
    public void authenticateWithSsoIdentity(String userLogin, String identitySharingRequestId) {
        LowLevelAuthenticationIdentityImpl identity = (LowLevelAuthenticationIdentityImpl) LowLevelSsoIdentityHandler.Companion.findIdentityByLogin(userLogin, context,configuration.getLowLevelAuthenticationPlatform().name());
        if (identity != null) {
            launchAuthentication(identitySharingRequestId, new AuthMethod(identity.getOrigin()),
                    true, true, userLogin, null, null, null, identity, false, false,LowLevelEnforcementType.none);
        } else {
            LowLevelAuthenticationApiErrorData error = LowLevelAuthenticationApiErrorData.USERNOTFOUNDINSHAREDSTORAGE;
            error.set_message("Unable to authenticate with sso identity, identity not found");
            new ErrorResponseHandler(this, identitySharingRequestId).reportError(error);
        }
    }

	@Override
	public void authenticateWithStoredIdentity(String emailOrTel, String requestId) {
        // getStoredIdentity returns null both when the login is unknown and when the identity was
        // just pruned as unlinked; both cases report USERNOTFOUNDINSHAREDSTORAGE.
        LowLevelAuthenticationIdentityImpl identity = (LowLevelAuthenticationIdentityImpl) getStoredIdentity(emailOrTel);
        if (identity != null) {
            launchAuthentication(requestId, new AuthMethod(identity.getOrigin()),
                    true, true, null, null, null, null, identity, false, false, LowLevelEnforcementType.none);
        } else {
            LowLevelAuthenticationApiErrorData error = LowLevelAuthenticationApiErrorData.USERNOTFOUNDINSHAREDSTORAGE;
            error.set_message("Unable to authenticate with stored identity, identity not found");
            new ErrorResponseHandler(this, requestId).reportError(error);
        }
	}
    
    @Override
    public void avatar(String avatarUrl, String avatarCookieString, String requestId, LowLevelAvatarListener avatarListener) {
        // create avatar request parameters
        LowLevelSession avatarParams = new LowLevelSession(configuration,avatarCookieString);
        AvatarRequest avatarResponseListener = new AvatarRequest(this,avatarUrl, requestId, avatarListener);
        Request<JSONObject> avatarRequest = new CookieJsonRequest(avatarParams, avatarResponseListener, avatarResponseListener);
		avatarRequest.setTag(requestId);
        avatarRequest.setRetryPolicy(defaultRetryPolicy);
        requestQueue.add(avatarRequest);
    }

	/**
	 * Only an INVALIDCREDENTIALS error that carries a message is remapped from the WTResponse XML
	 * inside that message; any other error, or a message that parses to null, is returned
	 * unchanged. For example, code 1020 parses to TEMPORARY_PWD_EXPIRED and returns
	 * EXPIREDTEMPORARYPASSWORD whose message is that code name, while 1030 gives
	 * PASSWORDNOTCOMPLIANT whose message is the lostlocation text or, without one, the code name.
	 */
	public final LowLevelAuthenticationApiErrorData resolveErrorData(LowLevelAuthenticationApiErrorData error){
		if (error.getType().equals(LowLevelAuthenticationApiErrorData.INVALIDCREDENTIALS.getType())) {
			if (error.get_message() != null) {
				// extract temporary password errors
				String[] strError = parseWtResponseErrors(error.get_message());
				if (strError != null) {
					String code = strError[0];
					String text = strError[1];
					if (code.equals("BLACK_LISTED")) {
						error = LowLevelAuthenticationApiErrorData.BLACKLISTED;
					} else if (code.equals("TEMPORARY_PWD_EXPIRED")) {
						error = LowLevelAuthenticationApiErrorData.EXPIREDTEMPORARYPASSWORD;
						error.set_message(code);
						// Returns early so the message stays the code name instead of being
						// overwritten with the lostlocation text below.
						return error;
					} else if (code.equals("NOT_COMPLIANT")) {
						error = LowLevelAuthenticationApiErrorData.PASSWORDNOTCOMPLIANT;
					} else {
						// TEMPORARY_PWD is the only remaining name parseWtResponseErrors can
						// return, so it lands here.
						error = LowLevelAuthenticationApiErrorData.TEMPORARYPASSWORD;
					}
					error.set_message(text);
				}
			}
		}
		return error;
	}
    
    @Override
    public void cancelOngoingAuthenticationRequest(String requestId) {
        // cancel all volley requests associated with our requestId
        getRequestQueue().cancelAll(requestId);

        // the caller must not expect any termination callback (failure/success) to fire after cancelling the request!
    } 

    
    @Override
    public void confirmationAuthentMethod(String requestId, String context_id, String mc_id) {

        // create confirmation request parameters
        ConfirmSession confirmSession = new ConfirmSession(configuration, context_id, requestId);
        ConfirmationRequest confirmResponseListener = new ConfirmationRequest(this, mc_id);
        Request<JSONObject> confirmRequest = new ParamsSignedRequest(confirmSession, confirmResponseListener, confirmResponseListener);
		confirmRequest.setTag(mc_id);
        confirmRequest.setRetryPolicy(defaultRetryPolicy);
        requestQueue.add(confirmRequest);
    }
    
    @Override
    public void confirmationByMobileConnect(String requestId, String context_id, String mc_id) {
        // create confirmation request parameters
        MobileConnectConfirmParams mcParams = new MobileConnectConfirmParams(configuration,context_id, requestId);
        // create the mobile connect app confirmation request
		McPollingListener responseListener = new McPollingListener(this, mcParams, mc_id);

        LocationJsonRequest mcRequest = new LocationJsonRequest(mcParams, responseListener, responseListener);
		mcRequest.setTag(mc_id);
        mcRequest.setRetryPolicy(defaultRetryPolicy);
        requestQueue.add(mcRequest);
    }
    
    @Override
    public void confirmationCancel() {
    }
    
    @Override
    public void confirmationPassword(String requestId, String context_id, String password, String user) {
        // create confirmation request parameters
        RequestParams confirmParams = new RequestParams(configuration, context_id, requestId, password);
        ConfirmAuthResponseListener confirmAuthResponseListener = new ConfirmAuthResponseListener(this,user);

        JsonObjectRequest2 confirmRequest = new JsonObjectRequest2(confirmParams, confirmAuthResponseListener, confirmAuthResponseListener);
		confirmRequest.setTag(user);
        confirmRequest.setRetryPolicy(defaultRetryPolicy);
        requestQueue.add(confirmRequest);
    }

	// timer to trig mobile connect confirmation polling request
	public final void schedulePollingRequest(final int timerS, final String requestId) {
		final long delayMs = timerS * 1000L;
		if (handler == null) {
			handler = new Handler();
		}
		// start timer
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// only poll while a mobile connect session is active
				if(mobileConnectState!=null){
					// create  request parameters
					MobileConnectVerifyParams mcVerifyParams = new MobileConnectVerifyParams(configuration, mobileConnectState.getPath(), mobileConnectState.getContextId(), mobileConnectState.getCooses());
					// TimeOffsetResponseListener receives the fixed polling id passed in, so every
					// confirmation poll shares one tag.
					TimeOffsetResponseListener mcVerifyResponseListener = new TimeOffsetResponseListener(LowLevelAuthenticationUsingVolley.this, requestId);

					JsonResponseRequest mcVerifyRequest = new JsonResponseRequest(mcVerifyParams, mcVerifyResponseListener, mcVerifyResponseListener);
					mcVerifyRequest.setTag(requestId);
					mcVerifyRequest.setRetryPolicy(defaultRetryPolicy);
					requestQueue.add(mcVerifyRequest);
				}
			}
		}, delayMs); // hitting mobile connect server regularly.
	}

	// timer to trig mobile connect authentication polling request
	public final void scheduleAuthenticatePolling(final int timerS, final String requestId, final LowLevelEnforcementType isEnforcedWithCookie) {
		final int delayMs = timerS * 1000;
		if (handler == null) {
			handler = new Handler();
		}
		// start timer
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// only poll while a mobile connect session is active
				if(mobileConnectState!=null){
					AuthMethod authMethod = new AuthMethod("mobile_connect");
					// create  request parameters
					PathParams authRequestParams = new PathParams(context, authMethod, mobileConnectState.getPath());
					// The cookie domain comes from the polling URL, and the long cookie and login
					// come from the polling state at fire time; the enforcement type is forwarded
					// so the response handler knows which enforcement mode applies.
					LowLevelAuthenticationResponseListener authResponseListener = new LowLevelAuthenticationResponseListener(LowLevelAuthenticationUsingVolley.this, configuration, authMethod, RequestSupport.Companion.getCookieDomain(authRequestParams.getUrl()), mobileConnectState.getLongCookie(), null, mobileConnectState.getLogin(), requestId, isEnforcedWithCookie);

					AuthJsonRequest mcVerifyRequest = new AuthJsonRequest(authRequestParams, authResponseListener, authResponseListener);
					mcVerifyRequest.setTag(requestId);
					mcVerifyRequest.setRetryPolicy(defaultRetryPolicy);
					requestQueue.add(mcVerifyRequest);
				}

			}
		}, delayMs); // hitting mobile connect server regularly.
	}

	@Override
	public void forceUpdate(String requestId, LowLevelAuthenticationIdentity identity) {
        if (identity != null) {
            LowLevelAuthenticationIdentityImpl stored = (LowLevelAuthenticationIdentityImpl) getStoredIdentity(identity.getUserGivenLogin());
            launchAuthentication(requestId,
                    new AuthMethod(identity.getOrigin()),
                    false,
                    (stored != null),
                    identity.getUserGivenLogin(),
                    null,
                    null,
                    null,
                    (LowLevelAuthenticationIdentityImpl) identity,
                    false,
                    true,
                    LowLevelEnforcementType.none
            );
        } else {
            LowLevelAuthenticationApiErrorData error = LowLevelAuthenticationApiErrorData.FORCEUPDATEFAILED;
            error.set_message("Unable to update identity, no identity provided");
            new ErrorResponseHandler(this, requestId).reportError(error);
        }
    }

	/**
	 * Uses the period, not the initial delay, so it serves for polls after the first one scheduled
	 * by startMobileConnectAuthentication.
	 */
	public void startAuthenticatePolling(LowLevelEnforcementType isEnforcedWithCookie){
		if(mobileConnectState!=null){
			scheduleAuthenticatePolling(mobileConnectState.getPeriod(), "mcAuthenticatePoolingId", isEnforcedWithCookie);
		}
	}

    @Override
    public String getAvatarUrlWithSsoIdentity(String emailOrTel) {
        LowLevelAuthenticationIdentityImpl identity = (LowLevelAuthenticationIdentityImpl) LowLevelSsoIdentityHandler.Companion.findIdentityByLogin(emailOrTel,context,configuration.getCountryCode());
        if ((identity != null) && (identity.getHash() != null)) {
            return identity.getAvatarUrl();
        } else {
            return "";
        }
    }

    @Override
    public LowLevelAuthenticationIdentity getCurrentIdentity() {
        return currentIdentity;
    }

	@Override
	public String[] getEmailsOrTelsOfSsoIdentities() {
        return LowLevelSsoIdentityHandler.Companion.getUserGivenLoginStrings(context,configuration);
	}

	@Override
	public String[] getEmailsOrTelsOfStoredIdentities() {
        String[] identitiesLogin = LowLevelIdentityStore.Companion.getLoginNames(context,configuration);
        if (identitiesLogin!=null){
            List<String> logins = new ArrayList<String>();
            for (String login : identitiesLogin) {
                LowLevelAuthenticationIdentityImpl identity = (LowLevelAuthenticationIdentityImpl) LowLevelIdentityStore.Companion.findByLogin(login,context,configuration.getCountryCode());
                if (!removeStoredIfUnlinked(identity.getHash())) {
                    logins.add(login);
                }
            }
            identitiesLogin = (logins.isEmpty()? null: logins.toArray(new String[0]));
        }
        return identitiesLogin;
	}

	@Override
	public LowLevelAuthenticationIdentity getLastStoredIdentity() {
        LowLevelAuthenticationIdentityImpl identity = LowLevelIdentityStore.Companion.findCurrent(context);
        if ((identity != null) && (removeStoredIfUnlinked(identity.getHash()))) {
            identity = null;
        }
		return identity;
	}

    @Override
    public String getLowLevelApiVersion() {
        // Without a configuration the method reports the version string all.
        if (configuration!=null) {
            return configuration.getLowLevelApiVersion();
        } else {
            return "all";
        }
    }

    @Override
    public String getSsoAdditonalInfo(String userGivenLogin) {
        SsoUserGivenLogin[] ssoUserGivenLogins = LowLevelSsoIdentityHandler.Companion.getSsoUserGivenLogins(context, configuration);
        String additionalInfo = null;
        if (ssoUserGivenLogins!=null) {
            boolean userFound = false;
            for (int a = 0; (!userFound&&(a < ssoUserGivenLogins.length)); a++) {
                SsoUserGivenLogin ssoUserGivenLogin = ssoUserGivenLogins[a];
                if (ssoUserGivenLogin.getUserGivenLogin().equals(userGivenLogin)) {
                    additionalInfo = ssoUserGivenLogin.getAdditionalInfo();
                    userFound = true;
                }
            }
        }
        return additionalInfo;
    }

    @Override
    public LowLevelAuthenticationIdentity getStoredIdentity(String emailOrTel) {
        // Same pruning rule as getLastStoredIdentity: a stored identity unknown to SSO is deleted
        // and null is returned.
        LowLevelAuthenticationIdentityImpl identity = (LowLevelAuthenticationIdentityImpl) LowLevelIdentityStore.Companion.findByLogin(emailOrTel,context,configuration.getCountryCode());
        if ((identity != null) && (removeStoredIfUnlinked(identity.getHash()))) {
            identity = null;
        }
        return identity;
    }

    @Override
    public String getUserAgent(Context context) {
        return RequestSupport.Companion.buildUserAgent(context);
    }

    @Override
    public SsoUserGivenLogin[] getUserGivenLoginsOfSsoIdentities() {
        return LowLevelSsoIdentityHandler.Companion.getSsoUserGivenLogins(context,configuration);
    }
    
    @Override
    public void getWebAppContinuityId(LowLevelAuthenticationIdentity identity, LowLevelContinuityListener continuityListener) {
        String requestId = LowLevelContinuityListener.Companion.getREQUESTID_FOR_CONTINUTY();
        // create ident request parameters
        EauthRequestParams dcamIdentParams = new EauthRequestParams(configuration,identity);
        AuthenticationConfiguration dcamIdentResponseListener = new AuthenticationConfiguration(continuityListener,requestId);
        Request<StringNetworkResponse2> dcamIdentRequest = new EauthRequest(dcamIdentParams, dcamIdentResponseListener, new ContinuityErrorListener(continuityListener,requestId));
		dcamIdentRequest.setTag(requestId);
        dcamIdentRequest.setRetryPolicy(defaultRetryPolicy);
        requestQueue.add(dcamIdentRequest);
    }
    
    /**
     * Marks the identity storable and refreshes its timer before saving. The current flag is reset
     * on the store before the save, so the reset cannot touch this identity's new entry.
     */
    public void storeIdentity(LowLevelAuthenticationIdentityImpl identity) {
        identity.setStorable(true);
        // update modification date
        identity.setStartTimer();

        // store new identity
        LowLevelIdentityStore.Companion.resetCurrentFlag(context);
        LowLevelIdentityStore.Companion.saveIdentity(context, configuration, identity);
    }
    
     public void notifyConfirmationError(String requestId,LowLevelAuthenticationApiErrorData error){
        List<LowLevelConfirmationAuthenticationListener> listeners= new ArrayList<LowLevelConfirmationAuthenticationListener>();
        listeners.addAll(confirmationListeners);
        for(int i=0,len=listeners.size();i<len;++i) {
            listeners.get(i).confirmationAuthentError(error);
        }
    }
    
    @Override
    public boolean isFingerPrintAvailable(String login) {
        return FingerprintAccounts.hasFingerprintAccount(login, context, configuration);
    }
    
    @Override
    public boolean isSsoConnected(String emailOrTel) {
        boolean isConnected = true;
        LowLevelAuthenticationIdentityImpl identity = (LowLevelAuthenticationIdentityImpl) LowLevelSsoIdentityHandler.Companion.findIdentityByLogin(emailOrTel,context,configuration.getLowLevelAuthenticationPlatform().name());
        if (identity == null) {
            LowLevelAuthenticationIdentityImpl storedIdentity = (LowLevelAuthenticationIdentityImpl) LowLevelIdentityStore.Companion.findByLogin(emailOrTel, context, configuration.getLowLevelAuthenticationPlatform().name());
            if ((storedIdentity != null)&&(storedIdentity.getHash()!=null)) {
                identity = (LowLevelAuthenticationIdentityImpl) LowLevelSsoIdentityHandler.Companion.findIdentityByHash(storedIdentity.getHash(), context, configuration.getLowLevelAuthenticationPlatform().name());
            }
        }
        if ((identity == null) || (TextUtils.isEmpty(identity.getToken()))) {
            isConnected = false;
        }
        return isConnected;
    }
    
     public void notifyMobileConnectAuthentError(String requestId,LowLevelErrorData error){
        ArrayList listeners= new ArrayList();
        listeners.addAll(mobileConnectListeners);
        for(int i=0,len=listeners.size();i<len;++i) {
            ( (LowLevelMobileConnectAvailableListener)listeners.get(i)).onMobileConnectAuthentError(requestId, error);
        }
    }
    
     public void notifyConfirmationMethod(String requestId,LowLevelErrorData error,LowLevelConfirmationAuthenticationMethodData  data){
        List<LowLevelConfirmationAuthenticationListener> listeners= new ArrayList<LowLevelConfirmationAuthenticationListener>();
        listeners.addAll(confirmationListeners);
        for(int i=0,len=listeners.size();i<len;++i) {
            listeners.get(i).onConfirmationAuthentMethod(error,data);
        }
    }
    
     public void notifyConfirmationMobileConnect(String requestId,LowLevelErrorData error,String cookie_string){
        List<LowLevelConfirmationAuthenticationListener> listeners= new ArrayList<LowLevelConfirmationAuthenticationListener>();
        listeners.addAll(confirmationListeners);
        for(int i=0,len=listeners.size();i<len;++i) {
            listeners.get(i).confirmationAuthentMobileConnectAuthent(error,cookie_string);
        }
    }
    
     public void notifyMobileConnectUnavailable(String requestId,LowLevelMobileConnectErrorData error){
        ArrayList listeners= new ArrayList();
        listeners.addAll(mobileConnectListeners);
        for(int i=0,len=listeners.size();i<len;++i) {
            ( (LowLevelMobileConnectAvailableListener)listeners.get(i)).onMobileConnectUnAvailable(requestId,error);
        }
    }

    @Override
    public void mobileConnectAuhentication(String requestId, String email_or_msisdn,boolean storedIdentity, boolean isEmail, String login,LowLevelEnforcementType isEnforcedWithCookie) {
        AuthMethod authMethod = new AuthMethod("mobile_connect");
        String cookieType = "email";
        boolean isLongCookie = storedIdentity;
        if(isEnforcedWithCookie== LowLevelEnforcementType.enforcedwithcookie||isEnforcedWithCookie== LowLevelEnforcementType.enforcednocookie){
            isLongCookie = false;
        }
        if(!isEmail){
            cookieType = "msisdn";
        }
        LoginParams mcLoginParams = new LoginParams(context, configuration, authMethod, requestId, email_or_msisdn, cookieType, isLongCookie, isEnforcedWithCookie);
        EnforcementResponseListener responseListener = new EnforcementResponseListener(this, login, isEnforcedWithCookie);

        FormPostRequest loginRequest = new FormPostRequest(mcLoginParams, responseListener, responseListener);
		loginRequest.setTag(login);
        loginRequest.setRetryPolicy(defaultRetryPolicy);
        requestQueue.add(loginRequest);
    }
    
    @Override
    public void mobileConnectAvailable(String requestId, Boolean isPhoneNumber, String login) {
        // The interface passes (login, isEmail, requestId) in this order, so isPhoneNumber holds isEmail.
        String loginType = "msisdn";
        // Example: true yields the email login type, false keeps msisdn.
        if(isPhoneNumber){
            loginType = "email";
        }
        // DisplayMsisdnResponseListener receives the login; the request is tagged with that login,
        // so it is cancelled by login rather than by requestId.
        AvailabilityParams availabilityParams = new AvailabilityParams(context,requestId,loginType);
        DisplayMsisdnResponseListener loginGetResponseListener = new DisplayMsisdnResponseListener(this, login);

        LoginGetRequest availabilityRequest = new LoginGetRequest(availabilityParams, loginGetResponseListener, loginGetResponseListener);

		availabilityRequest.setTag(login);
        availabilityRequest.setRetryPolicy(defaultRetryPolicy);
        requestQueue.add(availabilityRequest);
    }
    
    @Override
    public void mobileConnectCancel() {
        mobileConnectState = null;
        getRequestQueue().cancelAll("mcAuthenticatePoolingId");
        if(mobileConnectListeners!=null){
            mobileConnectListeners.clear();
        }
    }
    
     /**
      * currentIdentity is set before any listener runs, so a listener that calls
      * getCurrentIdentity already sees the new identity.
      */
     public void notifyAuthenticationSuccess(String requestId,LowLevelAuthenticationIdentityImpl identity){
        // store current user
        this.currentIdentity = identity;
        ArrayList listeners= new ArrayList();
        listeners.addAll(authenticationListeners);
        for(int i=0,len=listeners.size();i<len;++i) {
            ((LowLevelAuthenticationListener)listeners.get(i)).onAuthenticationSuccess(requestId);
        }
    }

    /**
     * The pinning trust manager is installed before every login request is queued. If installation
     * throws, CERTIFICATEISSUE with the exception message is reported for requestId and the
     * request is never queued.
     */
    public final void enqueueRequest(String requestId, SignedFormRequest dialogRequest){
        // plug certificate pinning support and add the request to the queue
        try {
            CertificatePinningTrustManager.Companion.installPinningTrustManager(context, certificatePinningListener);
        } catch (Exception e) {
            LowLevelAuthenticationApiErrorData loginError = LowLevelAuthenticationApiErrorData.CERTIFICATEISSUE;
            loginError.set_message(e.getMessage());
            new ErrorResponseHandler(this, requestId).reportError(loginError);
            return;
        }
        getRequestQueue().add(dialogRequest);
    }
    
     /**
      * The listener hears of a key change only when updateKeys reports that the stored keys
      * changed; a null listener just skips the callback.
      */
     public void onRemoteConfigKeyChange(String requestId,RemoteConfigJwt result,LowLevelBackendConfigHandler.LowLevelBackendConfigListener listener){
        if((SsoConfig.Companion.updateKeys(context,result))&&(listener != null)){
            listener.onRemoteConfigKeyChange();
        }
    }
    
     /**
      * With a null listener the failure is silently dropped; otherwise the error code and message
      * are forwarded.
      */
     public void onRemoteConfigRequestFailed(String requestId,LowLevelBackendConfigHandler.LowLevelBackendConfigListener listener,RemoteConfigResponseHandler.RemoteCongigErrorData error){
        if (listener!=null){
            listener.onRemoteConfigNotRetrieved(error.getCode(),error.getMessage());
        }
    }
    
     /**
      * A config that is stored produces onRemoteConfigRetrievedAndStored; one that is not stored
      * hands its raw data, name and version back to the listener.
      */
     public void onRemoteConfigRequestsuccess(String requestId,LowLevelBackendConfigHandler.LowLevelBackendConfigListener listener,RemoteConfigJwt result){
        if (SsoConfig.Companion.storeConfig(context,result)) {
            if (listener != null) {
                listener.onRemoteConfigRetrievedAndStored();
            }
        } else if (listener != null) {
            listener.onRemoteConfigNotStored(result.getData(), result.getConfigName(), result.getVersion());

        }
    }

    /**
     * identity must be non-null, since its cookie and token are always read. With forceUpdate the
     * cookie is just name=value. Without it, a cookie is built only if the identity has no token
     * but has a cookie value and expiry, for example n=v; Domain=d; Expires=x; Path=/; otherwise
     * it stays null. The token is sent only when not force-updating.
     */
    public final void launchAuthentication(String requestId, AuthMethod authMethod, boolean storedIdentity, boolean isLongCookie, String login, String msisdn, String email, String password, LowLevelAuthenticationIdentityImpl identity, boolean storeApiIdentity, boolean forceUpdate, LowLevelEnforcementType isEnforcedWithCookie) {
        String cookieString = null;
        StringBuffer cookieBuf = new StringBuffer();
        // determine cookie
        if (forceUpdate) {
            cookieString = identity.getCookieName()+"="+identity.getCookieValue();
            cookieBuf.append(cookieString);
        } else {
            if ((identity.getToken()==null) && (identity.getCookieValue() != null) && (identity.getCookieExpiryDate() != null)) {
                cookieBuf.append(identity.getCookieName() + "=" + identity.getCookieValue());
                cookieBuf.append(";");
                cookieBuf.append(" Domain=" + identity.getCookieDomain());
                cookieBuf.append(";");
                cookieBuf.append(" Expires=" + identity.getCookieExpiryDate());
                cookieBuf.append(";");
                cookieBuf.append(" Path=" + identity.getCookiePath());
                cookieString = cookieBuf.toString();
            }
        }

        // Both enforced types turn off the long cookie whatever the caller asked, matching the
        // rule in mobileConnectAuhentication.
        if(isEnforcedWithCookie==  LowLevelEnforcementType.enforcedwithcookie || isEnforcedWithCookie== LowLevelEnforcementType.enforcednocookie){
            isLongCookie = false;
        }
        // create authentication request parameters
        AuthRequestParams authRequestParams = new AuthRequestParams(context, configuration, authMethod, storedIdentity, isLongCookie, msisdn, email, password, cookieString, (forceUpdate?null:identity.getToken()), forceUpdate, isEnforcedWithCookie);
        // identifier of the user being authenticated
        String identifiant = null;
        // Identifier precedence is login, then msisdn, then email; with all three null the
        // response handler gets a null identifier.
        if (login != null) {
            identifiant = login;
        } else if (msisdn != null) {
            identifiant = msisdn;
        } else if (email != null) {
            identifiant = email;
        }
        String fingerprint = null;
        // The password reaches the response handler as the fingerprint only when storeApiIdentity
        // is set; otherwise null is passed.
        if (storeApiIdentity) {
            fingerprint = password;
        }
        ResponseHandler authResponseListener = new ResponseHandler(this, requestId, configuration, authMethod, authRequestParams.getHostDomain(), isLongCookie, identifiant, identity, fingerprint, isEnforcedWithCookie);
        // create login request
        SignedFormRequest loginRequest = new SignedFormRequest(authRequestParams, authResponseListener, new ErrorResponseHandler(this, requestId));
		loginRequest.setTag(requestId);
        // The short policy applies only to this login request, and it goes through enqueueRequest
        // so that certificate pinning is installed first.
        loginRequest.setRetryPolicy(shortRetryPolicy);
        // send login request
        enqueueRequest(requestId, loginRequest);
    }
    
    /**
     * Passes the cookie string from the availability check on to every registered mobile connect
     * listener, iterating over a copy of the list.
     */
    public void notifyMobileConnectAvailable(String requestId, String cookieString) {
        ArrayList listeners= new ArrayList();
        listeners.addAll(mobileConnectListeners);
        for(int i=0,len=listeners.size();i<len;++i) {
            ( (LowLevelMobileConnectAvailableListener)listeners.get(i)).onMobileConnectAvailable(requestId, cookieString);
        }
    }
    
     /**
      * The three logins are deleted before the password is stored under the first one, so login
      * ends up with the new fingerprint even when it equals one of the other two.
      */
     public void clearLocalAccounts(String login,String password,String otherLoginOne,String otherLoginTwo){
        FingerprintAccounts.deleteFingerprintAccount(login, context, configuration.getCountryCode());
        FingerprintAccounts.deleteFingerprintAccount(otherLoginOne, context, configuration.getCountryCode());
        FingerprintAccounts.deleteFingerprintAccount(otherLoginTwo, context, configuration.getCountryCode());
        FingerprintAccounts.storeFingerprintAccount(login, password, context, configuration.getCountryCode());
    }
    
    @Override
    public void removeConfirmationListener(LowLevelConfirmationAuthenticationListener listener) {
        if((listener!=null)&&(confirmationListeners!=null)){
            if (confirmationListeners.contains(listener)) {
                confirmationListeners.remove(listener);
            }
        }
    }
    
    @Override
    public void removeFingerPrintAccount(String login) {
        FingerprintAccounts.deleteFingerprintAccount(login,context,configuration.getCountryCode());
    }
    
    @Override
    public synchronized void removeListener(LowLevelAuthenticationListener listener) {
        if ((listener != null)&&(authenticationListeners.size()>0)) {
			authenticationListeners.remove(listener);
	    }
    }
    
    @Override
    public void removeMobileConnectAvailableListener(LowLevelMobileConnectAvailableListener listener) {
        if ((listener != null)&&(mobileConnectListeners.size()>0)) {
			mobileConnectListeners.remove(listener);
	    }
    }
    
    @Override
    public boolean removeSsoIdentity(String emailOrTel) {
        removeStoredIdentity(emailOrTel);
        return LowLevelSsoIdentityHandler.Companion.removeIdentityByLogin(emailOrTel, context, configuration.getCountryCode());
    }
    
    @Override
    public boolean removeStoredIdentity(String emailOrTel) {
        LowLevelAuthenticationIdentityImpl identity = (LowLevelAuthenticationIdentityImpl) LowLevelIdentityStore.Companion.findByLogin(emailOrTel,context,configuration.getCountryCode());
        if (identity == null) {
            identity = (LowLevelAuthenticationIdentityImpl) LowLevelSsoIdentityHandler.Companion.findIdentityByLogin(emailOrTel,context,configuration.getCountryCode());
        }
        if ((identity != null) && (identity.getHash() != null)) {
            if ((currentIdentity != null)&&(currentIdentity.getHash().equals(identity.getHash()))) {
                currentIdentity =  null;
            }
            return LowLevelIdentityStore.Companion.removeIdentity(identity.getHash(),context,configuration);
        }
        return false;
    }
    
    /**
     * The first confirmation poll waits the session's initial delay; later ones rescheduled by
     * retryConfirmPolling wait its period.
     */
    public void startConfirmPolling(String requestId,MobileConnectPollingData mcpd) {
        mobileConnectState = mcpd;
        schedulePollingRequest(mcpd.getDelay(), "mcConfirmAuthenticatePoolingId");
	}

    /**
     * A fresh listener key, not requestId, tags the request and identifies the response handler.
     * The keys for this context id and request id are fetched first; their key hash goes with the
     * request and the whole key config goes to RemoteConfigResponseHandler.
     */
    public void sendRemoteConfigRequest(String context_id, String requestId, LowLevelBackendConfigHandler.LowLevelBackendConfigListener stateHandler) {
        String listenerKey =  RemoteConfigJwt.Companion.newRequestId();
        KeyConfig keyConf = SsoConfig.Companion.getKeys(context,context_id,requestId);
        // create request params
        ConfigEndpoint mcConfigRequestParams = new ConfigEndpoint(configuration, context_id, requestId);
        RemoteConfigResponseHandler mcConfigResponseListener = new RemoteConfigResponseHandler(this, listenerKey, stateHandler,keyConf);
        KeyHashJsonRequest mcConfigRequest = new KeyHashJsonRequest(mcConfigRequestParams, mcConfigResponseListener, mcConfigResponseListener,keyConf.getKeyHash());
		mcConfigRequest.setTag(listenerKey);
        mcConfigRequest.setRetryPolicy(defaultRetryPolicy);
        requestQueue.add(mcConfigRequest);
	}
    
    @Override
    public void setAvatarUrlWithSsoIdentity(String emailOrTelHash,String avatarUrl) {
        LowLevelSsoIdentityHandler.Companion.updateAvatarUrl(emailOrTelHash,avatarUrl,context,configuration);
    }
    
    @Override
    public void setCertificatePinningListener(LowLevelAuthenticationCPListener listener) {
        this.certificatePinningListener = listener;
    }
    
	@Override
	public void setNewCookieValueForIdentity(LowLevelAuthenticationIdentity identity, String newCookieValue) {
        if ((newCookieValue != null) && (identity != null)) {
            LowLevelAuthenticationIdentityImpl lowLevelIdentity = (LowLevelAuthenticationIdentityImpl) identity;
            LowLevelIdentityStore.Companion.updateCookieValue(context,lowLevelIdentity.getHash(),newCookieValue);
            lowLevelIdentity.setCookieValue(newCookieValue);
        }

    }
    
    @Override
    public void setSsoDisconnected(String emailOrTel) {
        if (emailOrTel != null) {
            LowLevelAuthenticationIdentityImpl identity = (LowLevelAuthenticationIdentityImpl) LowLevelSsoIdentityHandler.Companion.findIdentityByLogin(emailOrTel, context, configuration.getCountryCode());
            if (identity == null) {
                identity = (LowLevelAuthenticationIdentityImpl) LowLevelIdentityStore.Companion.findByLogin(emailOrTel, context, configuration.getCountryCode());
            }
            if ((identity != null) && (identity.getHash()!=null)) {
                if ((currentIdentity != null) && (currentIdentity.getHash().equals(identity.getHash()))) {
                    currentIdentity = null;
                }
                LowLevelIdentityStore.Companion.removeIdentity(identity.getHash(), context, configuration);
                LowLevelSsoIdentityHandler.Companion.disconnectSso(emailOrTel, context, configuration);
            }
        }
    }
    
    @Override
    public void setSyncStoredIdentitiesWithSsoIdentities(boolean enable) {
        syncStoredIdentities = enable;
    }
    
    @Override
    public void shutdownAndReleaseCurrentAuthenticationSession() {
        currentIdentity = null;
    }
    
    @Override
    public boolean signOutAndRemoveLastStoredIdentity() {
		LowLevelIdentityStore.Companion.removeCurrentIdentity(context,configuration);
        currentIdentity = null;
        return true;
    }
    
    /**
     * Listeners are told the flow started before the state is saved and the first authenticate
     * poll is scheduled after the session's initial delay.
     */
    public void startMobileConnectAuthentication(String requestId,MobileConnectPollingData mcpd,LowLevelEnforcementType isEnforcedWithCookie) {

        List<LowLevelMobileConnectAvailableListener> listeners= new ArrayList<LowLevelMobileConnectAvailableListener>();
        listeners.addAll(mobileConnectListeners);
        for(int i=0,len=listeners.size();i<len;++i) {
            listeners.get(i).onMobileConnectAuthentStart(requestId, mcpd);
        }
        
        this.mobileConnectState = mcpd;
        scheduleAuthenticatePolling(mcpd.getDelay(), "mcAuthenticatePoolingId",isEnforcedWithCookie);
	}

	 /**
	  * Starts from an empty identity with the login_password method. For email, the login and the
	  * email are both the raw input. For a phone number, spaces are stripped only for msisdn, so
	  * 12 34 56 is sent as 123456 while the original string remains the login and therefore the
	  * identifier.
	  */
	 public final void authenticateWithCredentials(String requestId,boolean sessionLiveTime,String emailOrTel, boolean emailOrTelIsEmail, String password,  boolean passwordAsExtra, LowLevelEnforcementType isEnforcedWithCookie) {

        // create an empty identity to be filled by the authentication
        LowLevelAuthenticationIdentityImpl identity = new LowLevelAuthenticationIdentityImpl(configuration.getLowLevelAuthenticationPlatform().name());

        // create authentication method context
        AuthMethod authMethod = new AuthMethod("login_password");

        // start authentication
        if (emailOrTelIsEmail) {
            launchAuthentication(requestId, authMethod, false, sessionLiveTime, emailOrTel, null, emailOrTel, password, identity, passwordAsExtra, false, isEnforcedWithCookie);
        } else {
            String tel = emailOrTel.replaceAll(" ","");
            launchAuthentication(requestId, authMethod, false, sessionLiveTime, emailOrTel, tel, null, password, identity, passwordAsExtra, false, isEnforcedWithCookie);
        }
    }

	 /**
	  * Parses from the first <WTResponse in the text and requires exactly one error element. Among
	  * its children, lostlocation text becomes the message and code 1010, 1020, 1030 or 221
	  * becomes TEMPORARY_PWD, TEMPORARY_PWD_EXPIRED, NOT_COMPLIANT or BLACK_LISTED, with the last
	  * matching code winning. Example: code 1030 without lostlocation gives [NOT_COMPLIANT,
	  * NOT_COMPLIANT]. Any other code, no marker, or any exception, including a child with no
	  * text, returns null.
	  */
	 public final String[] parseWtResponseErrors(String response) {
        String ret[] = null;
        try {
        	int idx = response.indexOf("<WTResponse");
        	if (idx!=-1) {
        	    String xml = response.substring(idx);
                InputSource is = new InputSource(new StringReader(xml));
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document d = db.parse(is);
                Element rootElt = d.getDocumentElement();
                NodeList errorNodes = rootElt.getElementsByTagName("error");
                if ((errorNodes!=null)&&(errorNodes.getLength()==1)) {
                    Node errorNode = errorNodes.item(0);
                    if (errorNode!=null) {
                        String lostLocationValue = null;
                        boolean errorFound = false;
                        String attrName = null;
        				NodeList attrs = errorNode.getChildNodes();
                        for (int j = 0; j < attrs.getLength(); j++) {
                            Node attr = attrs.item(j);
                            if ("lostlocation".equals(attr.getNodeName())) {
                                lostLocationValue = attr.getFirstChild().getNodeValue();
                            }
                            if ("code".equals(attr.getNodeName())) {
                                if ("1010".equals(attr.getFirstChild().getNodeValue())) {
                                    attrName = "TEMPORARY_PWD";
                                    errorFound = true;
                                } else if ("1020".equals(attr.getFirstChild().getNodeValue())) {
                                    attrName = "TEMPORARY_PWD_EXPIRED";
                                    errorFound = true;
                                } else if ("1030".equals(attr.getFirstChild().getNodeValue())) {
                                    attrName = "NOT_COMPLIANT";
                                    errorFound = true;
                                } else if ("221".equals(attr.getFirstChild().getNodeValue())) {
                                    attrName = "BLACK_LISTED";
                                    errorFound = true;
                                }
                            }
                        }
                        if (errorFound) {
                            ret = new String[2];
                            ret[0] = attrName;
                            ret[1] = (lostLocationValue!=null?lostLocationValue:attrName);
                        }
                    }
                }
        	}
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * resolveErrorData runs once for each listener, so each listener receives the remapped error
     * rather than the raw credential error.
     */
    public void notifyAuthenticationFailure(String requestId,LowLevelAuthenticationApiErrorData error){

        ArrayList listeners= new ArrayList();
        listeners.addAll(authenticationListeners);
        for(int i=0,len=listeners.size();i<len;++i) {
            ( (LowLevelAuthenticationListener)listeners.get(i)).onAuthenticationFailure(requestId,resolveErrorData(error));
        }
    }
    
    /**
     * Pruning happens only while syncing is enabled and the device is not idle, otherwise false is
     * returned at once. When SSO has no identity with this hash, the matching current identity is
     * cleared and the stored identity is removed; the result is whether the store removed it.
     */
    public final boolean removeStoredIfUnlinked(String identityFlowId) {
        boolean removed = false;
        // try to locate the identity in SSO identities list
        if ((syncStoredIdentities) && !SsoProviderLocator.isDeviceIdle(context)) {
            LowLevelAuthenticationIdentityImpl identity = (LowLevelAuthenticationIdentityImpl) LowLevelSsoIdentityHandler.Companion.findIdentityByHash(identityFlowId,context,configuration.getLowLevelAuthenticationPlatform().name());
            if (identity == null) {
                // identity is not known by SSO: remove it from stored identities
                if ((currentIdentity != null) && (currentIdentity.getHash().equals(identityFlowId))) {
                    currentIdentity = null;
                }
                removed = LowLevelIdentityStore.Companion.removeIdentity(identityFlowId,context,configuration);
            }
        }
        return removed;
    }
}
