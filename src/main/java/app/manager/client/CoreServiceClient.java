/*
 * Binds to the core service and relays its lifecycle and DQA id events to caller listeners. init
 * registers one LifecycleCallbacks stub, through showNotification when built for foreground use
 * and through registerCallback otherwise. acceptEula stores its DqaListener in dqaListener, so a
 * disconnect reports error 6004 to it until the remote side answers. coreManager is null until
 * receiveBinder runs, so every remote call depends on the binding being in place.
 */
package app.manager.client;

import android.app.Notification;
import android.content.Context;
import android.os.IBinder;

import com.v3d.zalveren.external.exception.EQError;
import com.v3d.zalveren.internal.exception.ErrorParcel;

import app.aidl.CoreApi;
import app.aidl.DqaIdListener;
import app.aidl.LifecycleCallbacks;
import app.connector.ServiceClient;
import callbacks.DqaListener;
import callbacks.TestStateListener;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;

import java.util.concurrent.Callable;

public class CoreServiceClient extends ServiceClient
{
	public final boolean      foreground ;
	public final Notification notification ;
	public TestStateListener  clientListener ;

	public static DqaListener defaultDqaListener = new DqaListener()
	{ @Override public void onDqaIdAccepted() { } @Override public void onError(EQError error) { } } ;

	public               DqaListener   dqaListener = defaultDqaListener ;

	public CoreApi                     coreManager ;

	public CoreServiceClient(Context context, TestEventFactory testEvent, EventFactory eventFactory, boolean foreground, Notification notification)
	{
		super(context, testEvent, eventFactory) ;

		this.foreground   = foreground ;
		this.notification = notification ;
	}

	@Override
	public String getServiceAction()
	{
		return "CORE_API" ;
	}

	@Override
	public void onServiceDisconnected()
	{
		// Notifies the pending DQA listener before resetting it to the no-op default, so that
		// listener is told only once.
		dqaListener.onError(new ErrorParcel(6004, "Server has died")) ;
		dqaListener = defaultDqaListener ;
	}

	@Override
	public void receiveBinder(IBinder binder)
	{
		coreManager = CoreApi.Stub.asInterface(binder) ;
	}

	/**
	 * Initialisation
	 */
	public void init(TestStateListener listener)
	{
		clientListener = listener ;

		/**
		 * Life-cycle callbacks forwarded to the client listener
		 */
		final LifecycleCallbacks.Stub lifecycleCallbacks = new LifecycleCallbacks.Stub()
		{
			// These callbacks read clientListener at the moment each event arrives, so a later
			// init redirects events from earlier stubs too; paused is reported as onFinished and
			// created as onCancelled.
			@Override
			public void onStatusChanged(int status)
			{
				clientListener.onProgress(status) ;
			}

			@Override
			public void onStarted()
			{
				clientListener.onStarted() ;
			}

			@Override
			public void onStopped()
			{
				clientListener.onStopped() ;
			}

			@Override
			public void onPaused()
			{
				clientListener.onFinished() ;
			}

			@Override
			public void onCreated()
			{
				clientListener.onCancelled() ;
			}
		} ;

		callRemoteMethod("VALLELIX", "INIT", new Callable<Void>()
				{
			@Override
			public Void call() throws Exception
			{
				// foreground, fixed at construction, picks which remote method receives the
				// callbacks, and only showNotification is given the notification.
				if (foreground)
				{
					coreManager.showNotification(lifecycleCallbacks, notification) ;
				}
				else
				{
					coreManager.registerCallback(lifecycleCallbacks) ;
				}

				return null ;
			}
				}) ;
	}

	/**
	 * Start core
	 */
	public boolean start()
	{
		return callRemoteMethod("VALLELIX", "START", new Callable<Boolean>()
				{
			@Override
			public Boolean call() throws Exception
			{
				// The result comes from isActive on the remote side, with false as the default.
				return coreManager.isActive();
			}
				}, false) ;
	}

	/**
	 * Accept eula
	 */
	public void acceptEula(final String dqaId, final DqaListener listener)
	{
		dqaListener = listener ;
		
		callRemoteMethod("VALLELIX", "ACCEPT_EULA", new Callable() {
			@Override
			public Object call() throws Exception
			{
				coreManager.registerDqaListener(dqaId, new DqaIdListener.Stub()
				{
					@Override
					public void onDqaIdAccepted()
					{
						// dqaListener is reset before the caller is notified, so a disconnect
						// during or after this callback does not reach the caller again.
						dqaListener = defaultDqaListener ;
						listener.onDqaIdAccepted();
					}
	
					@Override
					public void onError(EQError error)
					{
						dqaListener = defaultDqaListener ;
						listener.onError(error);
					}
				});
				return null;
			}
		}) ;
	}

	public Integer getStatus()
	{
		return callRemoteMethod("VALLELIX", "GET_STATUS", new Callable<Integer>()
				{
			@Override
			public Integer call() throws Exception
			{
				return coreManager.getStatus();
			}
				}, 0) ;
	}
}
