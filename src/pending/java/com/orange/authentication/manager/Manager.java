/*
 * Base for authentication back ends. It keeps the application context, the parameters and the
 * network info captured at construction, and runs a subclass's asyncAuthentication on a background
 * thread. Each setState call notifies the OLAuthenticationManager singleton, which also owns the
 * shared HTTP client. Identities are stored as a run of serialized objects in a private file.
 * loadIdentities and the load, modify and save cycles in saveIdentity and updateIdentity all hold
 * the Manager class lock. When CLOSE_IDLE_CONNECTIONS is true, a connectivity receiver closes idle
 * pooled connections on each network change until shutdown unregisters it.
 */
package com.orange.authentication.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ClientConnectionManagerFactory;
import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.OperatedClientConnection;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.impl.conn.DefaultClientConnectionOperator;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

abstract class Manager implements OLAuthenticationInterface
{
	private final Context mContext;
	private final OLAuthenticationParameters mParameters;
	private final File mIdentitiesFile;
	private final BroadcastReceiver mConnectivityReceiver;
	private Thread mAsyncAuthenticationThread;
	/**
	 * State in force before the latest setState call; handleError reads it to pick where an error
	 * leads.
	 */
	private OLAuthenticationState mPreviousState = OLAuthenticationState.UNINITIALIZED;
	private OLAuthenticationState mCurrentState = OLAuthenticationState.UNINITIALIZED;
	private final NetworkInfo mInitialNetworkInfo;

	/**
	 * Builds the client the singleton shares: a thread-safe pooled connection manager, a redirect
	 * filter and 30-second timeouts.
	 */
	static AbstractHttpClient createAbstractHttpClient()
	{
		AbstractHttpClient client = new DefaultHttpClient();

		// Secure connections are updated with a target whose port is resolved by its scheme.
		client.getParams().setParameter("http.connection-manager.factory-object", new ClientConnectionManagerFactory()
		{
			@Override
			public ClientConnectionManager newInstance(HttpParams params, SchemeRegistry schemeRegistry)
			{
				return new ThreadSafeClientConnManager(params, schemeRegistry)
				{
					@Override
					protected ClientConnectionOperator createConnectionOperator(SchemeRegistry schemeRegistry)
					{
						return new DefaultClientConnectionOperator(schemeRegistry)
						{
							@Override
							public void updateSecureConnection(OperatedClientConnection connection, HttpHost target, HttpContext context, HttpParams params) throws IOException
							{
								Scheme scheme = schemeRegistry.getScheme(target);
								// Example: a target with port -1 gets the scheme's default port,
								// because resolvePort maps a non-positive port to that default.
								target = new HttpHost(target.getHostName(), scheme.resolvePort(target.getPort()), target.getSchemeName());
								super.updateSecureConnection(connection, target, context, params);
							}
						};
					}
				};
			}
		});

		client.setRedirectHandler(new DefaultRedirectHandler()
		{
			@Override
			public boolean isRedirectRequested(HttpResponse response, HttpContext context)
			{
				Header location = response.getFirstHeader("location");
				// Redirects are followed only when there is no Location header, the Location is
				// relative (no scheme), or its scheme is registered in this client; a Location
				// using an unregistered scheme such as ftp is refused.
				boolean supported = location == null;
				if (!supported)
				{
					Uri uri = Uri.parse(location.getValue());
					String scheme = uri.getScheme();
					if (scheme == null || client.getConnectionManager().getSchemeRegistry().get(scheme) != null)
						supported = true;
				}
				// The superclass check on status code and headers must also pass.
				if (!super.isRedirectRequested(response, context) || !supported)
					return false;
				return true;
			}
		});

		// Read and connect timeouts are both 30000 ms, i.e. 30 seconds.
		HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 30000);

		return client;
	}

	Manager(Context context, OLAuthenticationParameters parameters)
	{
		// Registration here and unregistration in shutdown both go through this same application
		// context.
		mContext = context.getApplicationContext();
		mParameters = parameters;
		mIdentitiesFile = getIdentitiesFile(context);
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Snapshot taken once; a null here makes every later authentication run fail, even if a
		// network appears afterwards.
		mInitialNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (parameters.get("CLOSE_IDLE_CONNECTIONS", true))
		{
			mConnectivityReceiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive(Context context, Intent intent)
				{
					closeIdleConnections();
				}
			};
			// Connections already idle in the shared pool are dropped once before the receiver
			// starts listening.
			closeIdleConnections();
			mContext.registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
		else
		{
			mConnectivityReceiver = null;
		}
	}

	abstract void asyncAuthentication();

	void closeIdleConnections()
	{
		AbstractHttpClient client = getAbstractHttpClient();
		// An idle time of 0 closes every connection that is idle right now, however briefly.
		client.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
	}

	AbstractHttpClient getAbstractHttpClient()
	{
		// The pool belongs to the singleton, so every Manager instance uses the same connections.
		return OLAuthenticationManager.getInstance().getAbstractHttpClient();
	}

	Context getContext()
	{
		return mContext;
	}

	NetworkInfo getInitialNetworkInfo()
	{
		return mInitialNetworkInfo;
	}

	static File getIdentitiesFile(Context context)
	{
		// Static so that OLAuthenticationManager can reach the file without a Manager; getDir
		// creates the private directory if needed.
		File directory = context.getDir("com.orange.authentication.manager", Context.MODE_PRIVATE);
		return new File(directory, "identities");
	}

	OLAuthenticationParameters getParameters()
	{
		return mParameters;
	}

	@Override
	public OLAuthenticationState getState()
	{
		return mCurrentState;
	}

	@Override
	public boolean setOtp(String otp)
	{
		return false;
	}

	void handleError(OLStateChangedException reason)
	{
		OLAuthenticationState previousState;
		synchronized (this)
		{
			previousState = mPreviousState;
		}
		// Example: WAIT_FOR_OTP then AUTHENTICATING sets the previous state to WAIT_FOR_OTP, so an
		// error returns to WAIT_FOR_OTP instead of FAILURE.
		if (previousState == OLAuthenticationState.WAIT_FOR_OTP)
			setState(OLAuthenticationState.WAIT_FOR_OTP, reason);
		else
			setState(OLAuthenticationState.FAILURE, reason);
	}

	synchronized boolean isAsyncAuthenticationStopped()
	{
		// Stays false after the thread ends on its own; only stopAsyncAuthentication clears the
		// field.
		return mAsyncAuthenticationThread == null;
	}

	/**
	 * Returns the entries in file order, keeping instances of the given class and the first of any
	 * equal duplicates; a missing or unreadable file gives an empty list.
	 */
	static <T extends OLAuthenticationIdentity> List<T> loadIdentities(File identitiesFile, Class<T> identityClass)
	{
		List<T> identities = new ArrayList<T>();
		// This is the same lock that saveIdentity and updateIdentity take, and it is reentrant, so
		// they can call this method while holding it.
		synchronized (Manager.class)
		{
			ObjectInputStream stream = null;
			try
			{
				stream = new ObjectInputStream(new FileInputStream(identitiesFile));
				// The loop ends only through an exception, normally the EOFException at the end of
				// the stream, caught below.
				while (true)
				{
					try
					{
						Object object = stream.readObject();
						if (identityClass.isInstance(object) && !identities.contains(object))
							identities.add((T) object);
					}
					catch (InvalidClassException ignored)
					{
						// Skip entries that can't be deserialized
					}
					catch (ClassCastException ignored)
					{
					}
				}
			}
			catch (Throwable ignored)
			{
				// End of the file, or the file can't be read
			}
			finally
			{
				if (stream != null)
				{
					try
					{
						stream.close();
					}
					catch (IOException ignored)
					{
					}
				}
			}
			return identities;
		}
	}

	public void saveIdentity(OLAuthenticationIdentity identity)
	{
		synchronized (Manager.class)
		{
			List<OLAuthenticationIdentity> identities = loadIdentities(mIdentitiesFile, OLAuthenticationIdentity.class);
			for (Iterator<OLAuthenticationIdentity> iterator = identities.iterator(); iterator.hasNext();)
			{
				OLAuthenticationIdentity storedIdentity = iterator.next();
				if (storedIdentity.equals(identity))
					iterator.remove();
			}
			if (identity.isInitialized())
			{
				// Only the head carries the last-used flag, so it is cleared before the new
				// identity takes index 0.
				if (identities.size() > 0)
					identities.get(0).setIsLastUsed(false);
				identity.setIsLastUsed(true);
				// Example: [A(last), B] saving C gives [C(last), A, B]; saving an equal A gives
				// [A(last), B]. An identity that is not initialized is only removed.
				identities.add(0, identity);
			}
			saveIdentities(mIdentitiesFile, identities);
		}
	}

	/**
	 * Not synchronized itself; the file is truncated and every entry is rewritten. A null list
	 * leaves just the stream header, so a later load returns nothing. I/O errors are swallowed and
	 * the caller gets no signal.
	 */
	static void saveIdentities(File identitiesFile, List<OLAuthenticationIdentity> identities)
	{
		ObjectOutputStream stream = null;
		try
		{
			stream = new ObjectOutputStream(new FileOutputStream(identitiesFile));
			if (identities != null)
			{
				for (OLAuthenticationIdentity identity : identities)
					stream.writeObject(identity);
			}
		}
		catch (IOException ignored)
		{
		}
		finally
		{
			if (stream != null)
			{
				try
				{
					stream.close();
				}
				catch (IOException ignored)
				{
				}
			}
		}
	}

	void setState(OLAuthenticationState state, OLStateChangedException reason)
	{
		OLAuthenticationState previousState;
		synchronized (this)
		{
			// The old current state becomes the previous one in the same locked step as the
			// change.
			previousState = mPreviousState = mCurrentState;
			mCurrentState = state;
		}
		// Listeners are notified after the lock is released, on the calling thread, which may be
		// the background thread.
		OLAuthenticationManager.getInstance().stateChanged(previousState, state, reason);
	}

	@Override
	public synchronized void shutdown()
	{
		// The state is left as it is; only the thread, the receiver and idle connections are dealt
		// with.
		stopAsyncAuthentication();
		if (mConnectivityReceiver != null)
		{
			getContext().unregisterReceiver(mConnectivityReceiver);
			closeIdleConnections();
		}
	}

	void startAsyncAuthentication()
	{
		// If the caller is interrupted while joining, the start is abandoned and no thread is
		// created.
		try
		{
			while (true)
			{
				// The previous thread is joined without holding the lock, since it takes the
				// lock to change state.
				Thread previousThread;
				synchronized (this)
				{
					previousThread = mAsyncAuthenticationThread;
				}
				if (previousThread != null)
					previousThread.join();
				synchronized (this)
				{
					// Another caller installed a thread while this one waited, so loop to join
					// that one first.
					if (mAsyncAuthenticationThread != previousThread)
						continue;
					mAsyncAuthenticationThread = new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								// Handled like any other error through handleError.
								if (getInitialNetworkInfo() == null) throw new OLNoNetworkException();
								asyncAuthentication();
								// Moves to READY only if the subclass left the state at
								// AUTHENTICATING; states it set, such as WAIT_FOR_OTP, are kept.
								if (getState() == OLAuthenticationState.AUTHENTICATING) setState(OLAuthenticationState.READY, null);
							}
							catch (OLStateChangedException reason)
							{
								handleError(reason);
							}
							catch (Throwable e)
							{
								handleError(new OLStateChangedException(e));
							}
						}
					}, "Asynchronous authentication process");
					// State changes before start, so listeners see AUTHENTICATING before anything
					// the thread reports.
					setState(OLAuthenticationState.AUTHENTICATING, null);
					mAsyncAuthenticationThread.start();
					return;
				}
			}
		}
		catch (InterruptedException ignored)
		{
		}
	}

	synchronized void stopAsyncAuthentication()
	{
		if (mAsyncAuthenticationThread != null)
		{
			// The thread is interrupted but not joined, so it may still call setState after the
			// field is cleared.
			mAsyncAuthenticationThread.interrupt();
			mAsyncAuthenticationThread = null;
		}
	}

	public boolean updateIdentity(OLAuthenticationIdentity identityToUpdate)
	{
		synchronized (Manager.class)
		{
			boolean updated = false;
			List<OLAuthenticationIdentity> identities = loadIdentities(mIdentitiesFile, OLAuthenticationIdentity.class);
			for (ListIterator<OLAuthenticationIdentity> iterator = identities.listIterator(); iterator.hasNext();)
			{
				OLAuthenticationIdentity identity = iterator.next();
				if (identity.equals(identityToUpdate))
				{
					iterator.remove();
					// add inserts before the cursor, so the replacement keeps the old position and
					// is not revisited: [A, B, C] with B' gives [A, B', C]. The file is rewritten
					// even if nothing matched.
					iterator.add(identityToUpdate);
					updated = true;
				}
			}
			saveIdentities(mIdentitiesFile, identities);
			return updated;
		}
	}
}
