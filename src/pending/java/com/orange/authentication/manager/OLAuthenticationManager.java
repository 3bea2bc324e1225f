package com.orange.authentication.manager;

import android.content.Context;
import android.text.TextUtils;

import com.orange.authentication.util.ListenerHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.AbstractHttpClient;

/**
 * This class is the entry point for getting authentication data, such as user cookies, and some information about the user.
 * 
 * The authentication runs in background and listeners are notified when the state changes.
 * 
 * There are methods to get identity(ies) stored in persistent memory.
 * 
 * You must register listeners for authentication event using {@code OLAuthenticationManager.addListener} if you want to watch the authentication state evolution.
 * {@code getState} is a simple non-blocking way to get the authentication state.
 * {@code getCurrentIdentity} returns privileged user information.
 * 
 */
public final class OLAuthenticationManager implements OLAuthenticationInterface
{
	/**
	 * One instance per process; it owns the shared HTTP client and the active Manager.
	 */
	private static OLAuthenticationManager sSingleton = new OLAuthenticationManager();
	private final ListenerHandler<OLAuthenticationListener> mListenerHandler;
	private String mUserAgent;
	private final AbstractHttpClient mClient;
	private Manager mManager;
	private OLUssoPlatformType mPlatform = OLUssoPlatformType.PROD_OFR_PLATFORM;
	private OLUssoMCO mMCO = OLUssoMCO.OFR;
	private OLAuthenticationManager()
	{
		mListenerHandler = new ListenerHandler<OLAuthenticationListener>(OLAuthenticationListener.class);
		mUserAgent = null;
		mClient = Manager.createAbstractHttpClient();
	}

	static public OLAuthenticationManager getInstance()
	{
		return sSingleton;
	}
	// ********** Method(s) to register, unregister & notify listeners **********

	/**
	 * This method adds listener to observe authentication process. When state change, the
	 * listeners will be notified with the method stateChanged.
	 * 
	 * @param listener
	 *            Class implementing the {@code OLAuthenticationListener} interface.
	 */
	public synchronized void addListener(OLAuthenticationListener listener)
	{
		mListenerHandler.add(listener);
	}

	/**
	 * This method deletes all identities (of any type) from persistent memory.
	 * 
	 * @param context
	 *            The context to use.
	 * @return true if successful.
	 */
	public boolean deleteAllIdentities(Context context)
	{
		// Deletes only while no service is initialized; otherwise returns false and leaves the
		// file untouched.
		boolean deleted = false;
		if (mManager == null)
		{
			Manager.saveIdentities(Manager.getIdentitiesFile(context), null);
			deleted = true;
		}
		return deleted;
	}

	/**
	 * This method deletes all identities of a type from persistent memory.
	 * 
	 * @param context
	 *            The context to use.
	 * @param userIdentityType
	 *            The identity type to delete.
	 * @return true if successful.
	 */
	public boolean deleteAllIdentities(Context context, OLUssoIdentityType userIdentityType)
	{
		boolean deleted = false;
		if (mManager == null)
		{
			File identitiesFile = Manager.getIdentitiesFile(context);
			List<OLAuthenticationIdentity> identifies = Manager.loadIdentities(identitiesFile, OLAuthenticationIdentity.class);
			for (Iterator<OLAuthenticationIdentity> iterator = identifies.iterator(); iterator.hasNext();)
			{
				OLAuthenticationIdentity identity = iterator.next();
				// Only cookie identities have a type, so other identities are always kept.
				if (identity instanceof OLUssoCookieIdentity)
				{
					if (userIdentityType == ((OLUssoCookieIdentity) identity).getUserIdentityType())
					{
						iterator.remove();
						deleted = true;
					}
				}
			}
			Manager.saveIdentities(identitiesFile, identifies);
		}
		return deleted;
	}

	/**
	 * This method deletes the current identity from persistent memory.
	 * 
	 * @param context
	 *            The context to use.
	 * @return true if successful.
	 */
	public boolean deleteCurrentIdentity(Context context)
	{
		boolean deleted = false;
		// Shuts the service down first, so the deletion below passes its uninitialized check.
		if (mManager != null)
		{
			OLAuthenticationIdentity currentIdentity = mManager.getCurrentIdentity();
			shutdown();
			if (currentIdentity != null)
			{
				deleted = deleteIdentity(context, currentIdentity);
			}
		}
		return deleted;
	}

	/**
	 * This method deletes an identity from persistent memory. If you try to delete an identity while the authentication service is
	 * initialized, this will fail and return false.
	 * 
	 * @param context
	 *            The context to use.
	 * @param identityToDelete
	 *            The identity to delete.
	 * @return true if deletion is successful.
	 */
	public boolean deleteIdentity(Context context, OLAuthenticationIdentity identityToDelete)
	{
		boolean deleted = false;
		if (mManager == null)
		{
			deleted = forceDeleteIdentity(context, identityToDelete);
		}
		return deleted;
	}

	/**
	 * This method deletes an identity from persistent memory. It doesn't check if the Library is ready.
	 * 
	 * @param context
	 *            The context to use.
	 * @param identityToDelete
	 *            The identity to delete.
	 * @return true if deletion is successful.
	 */
	protected boolean forceDeleteIdentity(Context context, OLAuthenticationIdentity identityToDelete)
	{
		// Returns false if the identity was not stored; the file is rewritten in both cases.
		File identitiesFile = Manager.getIdentitiesFile(context);
		List<OLAuthenticationIdentity> identities = Manager.loadIdentities(identitiesFile, OLAuthenticationIdentity.class);
		boolean deleted = identities.remove(identityToDelete);
		Manager.saveIdentities(identitiesFile, identities);
		return deleted;
	}


	/**
	 * The head of the list is deleted only when it carries the last-used flag; saveIdentity keeps
	 * the last used identity first.
	 */
	public boolean deleteLastUsedidentity(Context context)
	{
		boolean deleted = false;
		if (mManager == null)
		{
			List<OLUssoCookieIdentity> identities = getAllIdentities(context, OLUssoCookieIdentity.class);
			if (identities.size() > 0)
			{
				if (identities.get(0).isLastUsed())
				{
					deleted = forceDeleteIdentity(context, identities.get(0));
				}
			}
			
		}
		return deleted;
	}


	AbstractHttpClient getAbstractHttpClient()
	{
		return mClient;
	}

	/**
	 * This method gets all identities of the specified type from persistent memory.
	 * 
	 * @param context
	 *            The context to use.
	 * @param identityClass
	 *            The identity class to use.
	 * @return The list of identities (maybe empty).
	 */
	public <T extends OLAuthenticationIdentity> List<T> getAllIdentities(Context context, Class<T> identityClass)
	{
		return Manager.loadIdentities(Manager.getIdentitiesFile(context), identityClass);
	}

	/**
	 * This method gets all identities stored with a specified tag.
	 * 
	 * @param context
	 *            The context to use
	 * @param tag
	 *            The tag in which to search identities
	 * @return The list of the cookie identities found for a tag
	 */
	public List<OLUssoCookieIdentity> getAllIdentitiesByTag(Context context, String tag)
	{
		List<OLUssoCookieIdentity> allIdentity = getAllIdentities(context, OLUssoCookieIdentity.class);
		List<OLUssoCookieIdentity> tagAllIdentity = new ArrayList<OLUssoCookieIdentity>(allIdentity.size());
		for (OLUssoCookieIdentity identity : allIdentity)
		{
			if (TextUtils.equals(tag, identity.getTag()))
			{
				tagAllIdentity.add(identity);
			}
		}
		return tagAllIdentity;
	}

	/**
	 * This method gets all identities of the specified type from persistent memory.
	 * 
	 * @param context
	 *            The context to use.
	 * @param userIdentityType
	 *            The identity type to use.
	 * @return The list of identities.
	 */
	public List<OLUssoCookieIdentity> getAllIdentitiesByType(Context context, OLUssoIdentityType userIdentityType)
	{
		List<OLUssoCookieIdentity> allIdentity = getAllIdentities(context, OLUssoCookieIdentity.class);
		List<OLUssoCookieIdentity> subAllIdentity = new ArrayList<OLUssoCookieIdentity>(allIdentity.size());
		for (OLUssoCookieIdentity identity : allIdentity)
		{
			if (userIdentityType == identity.getUserIdentityType())
			{
				subAllIdentity.add(identity);
			}
		}
		return subAllIdentity;
	}

	/**
	 * This method gets all valid identities of the specified class from persistent memory.
	 * 
	 * @param context
	 *            The context to use.
	 * @param identityClass
	 *            The identity class to use.
	 * @return The list of identities (maybe empty).
	 */
	public <T extends OLAuthenticationIdentity> List<T> getAllValidIdentities(Context context, Class<T> identityClass)
	{
		List<T> identities = getAllIdentities(context, identityClass);
		List<T> validIdentities = new ArrayList<T>();
		for (T identity : identities)
		{
			if (identity.isValid()) validIdentities.add(identity);
		}
		return validIdentities;
	}

	/**
	 * Get the current identity of the authentication process, or {@code null} if the authentication process is in another state.
	 */
	@Override
	synchronized public OLAuthenticationIdentity getCurrentIdentity()
	{
		// Returns an identity only in the READY state.
		return mManager != null && getState() == OLAuthenticationState.READY ? mManager.getCurrentIdentity() : null;
	}
	/**
	 * Gets the HttpClient.
	 * 
	 * @return The HttpClient.
	 */
	public HttpClient getHttpClient()
	{
		return mClient;
	}

	/**
	 * Gets the stored identity corresponding to a specified e-mail address.
	 * 
	 * @param context
	 *            The context to use.
	 * @param email
	 *            The e-mail address to use.
	 * @return The identity corresponding to the e-mail address, or {@code null} if none is found.
	 */
	public OLUssoCookieIdentity getIdentityByEmail(Context context, String email)
	{
		return getIdentityByEmail(context, email, null);
	}

	/**
	 * Gets the stored identity corresponding to a specified e-mail address and identity type.
	 * 
	 * @param context
	 *            The context to use.
	 * @param email
	 *            The e-mail address to use.
	 * @param userIdentityType
	 *            The identity type to use or {@code null} to ignore it.
	 * @return The identity corresponding to the e-mail address, or {@code null} if none is found.
	 */
	public OLUssoCookieIdentity getIdentityByEmail(Context context, String email, OLUssoIdentityType userIdentityType)
	{
		List<OLUssoCookieIdentity> identities = getAllIdentities(context, OLUssoCookieIdentity.class);
		for (OLUssoCookieIdentity identity : identities)
		{
			// An empty or null email never matches; it is compared with both the stored email and
			// the login the user typed.
			if (!TextUtils.isEmpty(email) && (TextUtils.equals(email, identity.getEmail()) || TextUtils.equals(email, identity.getUserGivenLogin())))
			{
				if (userIdentityType == null || identity.getUserIdentityType() == userIdentityType)
				{
					return identity;
				}
			}
		}
		return null;
	}

	/**
	 * Gets the stored identity corresponding to a specified MSISDN.
	 * 
	 * @param context
	 *            The context to use.
	 * @param msisdn
	 *            The MSISDN to use.
	 * @return The identity corresponding to the MSISDN, or {@code null} if none is found.
	 */
	public OLUssoCookieIdentity getIdentityByMsisdn(Context context, long msisdn)
	{
		return getIdentityByMsisdn(context, msisdn, null);
	}

	/**
	 * Gets the stored identity corresponding to a specified MSISDN and identity type.
	 * 
	 * @param context
	 *            The context to use.
	 * @param msisdn
	 *            The MSISDN to use.
	 * @param userIdentityType
	 *            The identity type to use or {@code null} to ignore it.
	 * @return The identity corresponding to the MSISDN, or {@code null} if none is found.
	 */
	public OLUssoCookieIdentity getIdentityByMsisdn(Context context, long msisdn, OLUssoIdentityType userIdentityType)
	{
		List<OLUssoCookieIdentity> identities = getAllIdentities(context, OLUssoCookieIdentity.class);
		for (OLUssoCookieIdentity identity : identities)
		{
			// The number is compared as its decimal text, e.g. 33612345678 matches the string
			// "33612345678".
			if (TextUtils.equals(Long.toString(msisdn), identity.getMsisdn()))
			{
				if (userIdentityType == null || identity.getUserIdentityType() == userIdentityType)
				{
					return identity;
				}
			}
		}
		return null;
	}

	/**
	 * Gets the stored identity corresponding to a specified uidpm.
	 * 
	 * @param context
	 *            The context to use.
	 * @param uidpm
	 *            The uidpm
	 * @return The identity corresponding to the uidpm, or {@code null} if none is found.
	 */
	protected OLUssoCookieIdentity getIdentityByUidpm(Context context, String uidpm)
	{
		List<OLUssoCookieIdentity> identities = getAllIdentities(context, OLUssoCookieIdentity.class);
		for (OLUssoCookieIdentity identity : identities)
		{
			if (!TextUtils.isEmpty(uidpm))
			{
				if (TextUtils.equals(uidpm, identity.getUidpm()))
				{
					return identity;
				}
			}
		}
		return null;
	}

	/**
	 * Gets the stored identity corresponding to a specified userId.
	 * 
	 * @param context
	 *            The context to use.
	 * @param userId
	 *            The userId to use.
	 * @return The identity corresponding to the userId, or {@code null} if none is found.
	 */
	public OLUssoCookieIdentity getIdentityByUserId(Context context, String userId)
	{
		List<OLUssoCookieIdentity> identities = getAllIdentities(context, OLUssoCookieIdentity.class);
		for (OLUssoCookieIdentity identity : identities)
		{
			if (!TextUtils.isEmpty(userId) && TextUtils.equals(userId, identity.getUserId()))
			{
				return identity;
			}
		}
		return null;
	}

	/**
	 * Returns null unless the first stored cookie identity is flagged as last used.
	 */
	public OLAuthenticationIdentity getLastUsedIdentity(Context context)
	{
		List<OLUssoCookieIdentity> identities = getAllIdentities(context, OLUssoCookieIdentity.class);
		if (identities.size() > 0)
		{
			if (identities.get(0).isLastUsed())
			{
				return identities.get(0);
			}
		}
		return null;
	}

	public OLUssoMCO getMCO()
	{
		return mMCO;
	}

	public OLUssoPlatformType getPlatform()
	{
		return mPlatform;
	}

	/**
	 * Gets the current state of the authentication process.
	 * 
	 * @return The current state of the authentication process.
	 */
	@Override
	synchronized public OLAuthenticationState getState()
	{
		return mManager != null ? mManager.getState() : OLAuthenticationState.UNINITIALIZED;
	}

	/**
	 * This method gets the user agent that was set, or {@code null}.
	 * 
	 * @return The user agent.
	 */
	public String getUserAgent()
	{
		return mUserAgent;
	}

	/**
	 * Initializes the authentication process. Only the {@code ApplicationContext} of the given context is held during the process,
	 * so you can pass any context within your application.
	 * 
	 * @param context
	 *            The context to use.
	 * @param parameters
	 *            All parameters needed to run authentication.
	 */
	synchronized public void initialize(Context context, OLAuthenticationParameters parameters)
	{
		// The previous manager is shut down first, so it releases its receiver and thread before
		// being replaced.
		if (mManager != null) mManager.shutdown();
		mManager = parameters.createManager(context);
	}

	/**
	 * This method removes a previously added listener.
	 * 
	 * @param listener
	 *            The listener to remove.
	 */
	synchronized public void removeListener(OLAuthenticationListener listener)
	{
		mListenerHandler.remove(listener);
	}

	/**
	 * Sets the MCO used for the authentication process. This must be called before the authentication service is initialized, otherwise it
	 * will have no effect.
	 * 
	 * @param mco
	 *            The MCO to use for the authentication process.
	 * @return {@code true} if the MCO has been set, or {@code false} if the authentication service has been initialized and the MCO could
	 *         not be set.
	 */
	@Override
	public boolean setMCO(OLUssoMCO mco)
	{
		boolean set = false;
		if (mManager == null)
		{
			mMCO = mco;
			set = true;
		}
		return set;
	}
	
	/**
	 * Sets the One Time Password for the authentication process. This must be called only if the authentication service is in a state
	 * of {@code OLAuthenticationState.WAIT_FOR_OTP}.
	 * 
	 * @param otp The OTP to use for the authentication process
	 * @return {@code true} if the OTP has been set, or {@code false} if the authentication service could not use this OTP.
	 */
	@Override
	synchronized public boolean setOtp(String otp)
	{
		return (mManager != null)? mManager.setOtp(otp):false;
	}


	/**
	 * Sets the Platform used for the authentication process. This must be called before the authentication service is initialized, otherwise it
	 * will have no effect.
	 * 
	 * @param platform
	 *            The Platform to use for the authentication process.
	 * @return {@code true} if the Platform has been set, or {@code false} if the authentication service has been initialized and the Platform could
	 *         not be set.
	 */
	@Override
	public boolean setPlatform(OLUssoPlatformType platform)
	{
		boolean set = false;
		if (mManager == null)
		{
			mPlatform = platform;
			// Errors here are ignored; the platform is set regardless.
			try
			{
				UssoPlatform.getOtpUri();
			}
			catch (Exception ignored)
			{ // Nothing to do
			}
			set = true;
		}
		return set;
	}
	// ********** Status method(s) for the library **********

	/**
	 * This method sets the user agent to use.
	 * 
	 * @param userAgent
	 *            The given user agent or {@code null}.
	 */
	public void setUserAgent(String userAgent)
	{
		mUserAgent = userAgent;
	}

	/**
	 * Gracefully terminates the authentication service. After this call, the authentication service will be back to its initial state.
	 */
	@Override
	synchronized public void shutdown()
	{
		if (mManager != null)
		{
			mManager.shutdown();
			mManager = null;
		}
	}

	// ********** Method invoked by Manager **********

	/**
	 * This method is called when the state of the authentication service has changed.
	 * 
	 * @param previousState
	 *            The previous state of the authentication service.
	 * @param newState
	 *            The new state of the authentication service.
	 * @param error
	 * 						The reason for a failure, or {@code null} if there was none.
	 */
	void stateChanged(OLAuthenticationState previousState, OLAuthenticationState newState, OLStateChangedException error)
	{
		// Called from the authentication thread, so listeners run on that thread.
		mListenerHandler.get().stateChanged(previousState, newState, error);
	}

	/**
	 * This method updates the specified identity in persistent memory. If the authentication service is not initialized, or if you try
	 * to update an identity corresponding to no registered one, this will fail and return false.
	 * 
	 * @param identityToUpdate
	 *            The updated identity.
	 * @return true if update is successful.
	 */
	synchronized boolean updateIdentity(OLAuthenticationIdentity identityToUpdate)
	{
		// Returns false when no service is initialized.
		return mManager != null ? mManager.updateIdentity(identityToUpdate) : false ;
	}

}
