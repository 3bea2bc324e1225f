/*
 * Binds to the agent information service and wraps each remote getter of the
 * AgentInformationManager proxy in a Callable run through the inherited callRemoteMethod, with a
 * per-method default. receiveBinder has to run first, because every Callable dereferences manager
 * and manager is null until then. updateConfiguration is the only asynchronous call: it stores the
 * caller's listener in a field so that a disconnect can report error 6004 to it, and the remote
 * callbacks clear that field again.
 */
package app.manager.client;

import android.content.Context;
import android.os.IBinder;

import com.v3d.zalveren.external.ClusterStatus;
import com.v3d.zalveren.external.exception.EQError;
import com.v3d.zalveren.internal.exception.ErrorParcel;

import agent.ipc.AgentInformationManager;
import agent.ipc.ConfigurationListener;
import app.connector.ServiceClient;
import callbacks.ErrorListener;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;

import java.util.concurrent.Callable;

/**
 * Client of the agent information manager service
 */

public class AgentInfoServiceClient extends ServiceClient 
{
    
	/**
	 * No-op listener used as the resting value of errorListener, so onServiceDisconnected can call
	 * it without a null check.
	 */
	public static ErrorListener defaultErrorListener = new ErrorListener()
	{
		@Override
		public void onError(EQError eqError) {} 
	} ;

	/**
	 * No-op counterpart for the configuration listener; listener goes back to it after a pending
	 * update reports an event or is disconnected.
	 */
	public static callbacks3.ErrorListener defaultListener = new callbacks3.ErrorListener()
	{@Override
		public void onProgress(long progress){}
	@Override
		public void onFinished(){}
	@Override
		public void onError(EQError eqError) {}
	} ;

	public AgentInformationManager     manager ;
	public callbacks3.ErrorListener listener = defaultListener ;
	public ErrorListener       errorListener = defaultErrorListener ;


	public AgentInfoServiceClient(Context context, TestEventFactory testEvent, EventFactory eventFactory)
	{
		super(context, testEvent, eventFactory) ;
	}

	@Override
	public String getServiceAction()
	{
		return "AGENT_INFORMATION_MANAGER" ;
	}

	@Override
	public void onServiceDisconnected()
	{
		// Each pending listener first receives error 6004 and is then reset to its no-op default,
		// so a later disconnect does not notify the same listener twice.
		listener.onError(new ErrorParcel(6004, "Communication has been released")) ;
		listener = defaultListener ;

		errorListener.onError(new ErrorParcel(6004, "Communication has been released")) ;
		errorListener = defaultErrorListener ;
	}

	@Override
	public void receiveBinder(IBinder binder)
	{
		// Converts the binder into the proxy that every Callable below calls through manager.
		manager = AgentInformationManager.Stub.asInterface(binder) ;
	}

	/**
	 * Get the Server URL where data are send.
	 * @return the URL
	 */
	public String getServerUrl()
	{
		// The empty string is passed to callRemoteMethod as this getter's default; the other
		// getters pass null, 0, -1L, false or a fixed text.
		return callRemoteMethod("AGENT_INFO_MANAGER", "GET_SERVER_URL", new Callable<String>()
				{
			@Override
			public String call() throws Exception
			{
				return manager.getServerURL() ;
			}
				}, "") ;
	}

	public String getAgentVersion()
	{
		return callRemoteMethod("AGENT_INFO_MANAGER", "GET_AGENT_VERSION", new Callable<String>()
				{
			@Override
			public String call() throws Exception
			{
				return manager.getAgentVersion();
			}
				}, "9.7.2.0") ;
	}

	/**
	 * Get the cluster id where data are send
	 * @return the cluster id
	 */
	public String getClusterId()
	{
		return callRemoteMethod("AGENT_INFO_MANAGER", "GET_CLUSTER_ID", new Callable<String>()
				{
			@Override
			public String call() throws Exception
			{
				return manager.getClusterId();
			}

				}, null) ;
	}

	/**
	 * Get the last cluster status
	 * @return the cluster status
	 */
	public ClusterStatus getClusterStatus()
	{
		return callRemoteMethod("AGENT_INFO_MANAGER", "GET_CLUSTER_STATUS", new Callable<ClusterStatus>()
				{
			@Override
			public ClusterStatus call() throws Exception
			{
				int    status = manager.getClusterStatus() ;
				ClusterStatus[] allStatus = ClusterStatus.values() ;

				// The remote int is used as an enum ordinal, and any value outside 0 to
				// values().length - 1 gives null instead of an ArrayIndexOutOfBoundsException, for
				// example -1 or values().length itself.
				if (0 <= status && status < allStatus.length)
				{
					return allStatus[status] ;
				}

				return null ;
			}
				}, null) ;
	}

	/**
	 * Get the configuration id
	 * @return the configuration id
	 */
	public int getConfigurationId()
	{
		return callRemoteMethod("AGENT_INFO_MANAGER", "GET_CONFIGURATION_ID", new Callable<Integer>()
				{
			@Override
			public Integer call() throws Exception
			{
				return manager.getConfigurationId();
			}
				}, 0) ;
	}

	/**
	 * Get the configuration timestamp
	 * @return the configuration timestamp
	 */
	public long getConfigurationTimestamp()
	{
		return callRemoteMethod("AGENT_INFO_MANAGER", "GET_CONFIGURATION_TIMESTAMP", new Callable<Long>()
				{
			@Override
			public Long call() throws Exception
			{
				return manager.getConfigurationTimestamp();
			}
				}, -1L) ;
	}

	/**
	 * Get the DQAId as String
	 * @return dqaId
	 */
	public String getDqaId()
	{
		return callRemoteMethod("AGENT_INFO_MANAGER", "GET_DQAID", new Callable<String>()
				{
			@Override
			public String call() throws Exception
			{
				return manager.getDqaId();
			}
				}, null) ;
	}

	/**
	 * Get the export folder
	 * @return the export folder
	 */
	public String getFolder()
	{
		return callRemoteMethod("AGENT_INFO_MANAGER", "GET_FOLDER", new Callable<String>()
				{
			@Override
			public String call() throws Exception
			{
				return manager.getFolder() ;
			}
				}, "Not available") ;
	}

	/**
	 * Get if battery protection is enabled in the option.
	 * @return boolean
	 */
	public boolean isBatteryProtectionEnabled()
	{
		return callRemoteMethod("AGENT_INFO_MANAGER", "IS_BATTERY_PROTECTION_ENABLED", new Callable<Boolean>()
				{
			@Override
			public Boolean call() throws Exception
			{
				return manager.isBatteryProtectionEnabled() ;
			}
				}, false) ;
	}

	/**
	 * Get if a license is active
	 * @return boolean
	 */
	public boolean isLicenseActive()
	{
		return callRemoteMethod("AGENT_INFO_MANAGER", "IS_LICENCE_ACTIVE", new Callable<Boolean>()
				{
			@Override
			public Boolean call() throws Exception
			{
				return manager.isLicenseActive() ;
			}
				}, false) ;
	}

	/**
	 * Update configuration
	 */
	public void updateConfiguration(final callbacks3.ErrorListener listener)
	{
		// The caller's listener is stored before the remote call, so a disconnect while the update
		// is pending reports error 6004 to it.
		this.listener = listener ;
		// No default is passed here; the result is Void, and the outcome arrives only through the
		// ConfigurationListener callbacks.
		callRemoteMethod("AGENT_INFO_MANAGER", "UPDATE_CONFIGURATION", new Callable<Void>()
				{
			@Override
			public Void call() throws Exception
			{
				manager.addListener(new ConfigurationListener.ConfigurationListenerStub()
						{
					@Override
					public void onError(EQError error)
					{
						// These callbacks notify the captured parameter, not the field, so they
						// still reach the caller after the field is reset; each one,
						// onDelayChanged included, then restores defaultListener, so after any
						// single event a disconnect no longer reaches the caller.
						listener.onError(error);
						AgentInfoServiceClient.this.listener = defaultListener ;
					}

					@Override
					public void onConfigured()
					{
						listener.onFinished();
						AgentInfoServiceClient.this.listener = defaultListener ;
					}

					@Override
					public void onDelayChanged(long delay)
					{
						listener.onProgress(delay);
						AgentInfoServiceClient.this.listener = defaultListener ;
					}
						}) ;
				return null;
			}
				}) ;
	}
}
