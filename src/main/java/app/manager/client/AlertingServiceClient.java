/*
 * Binds to the alerting service and keeps the converted IAlertingManagerApi proxy for callers to
 * use directly.
 */
package app.manager.client;

import android.content.Context;
import android.os.IBinder;

import aidl.alerting.IAlertingManagerApi;
import app.connector.ServiceClient;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;

public class AlertingServiceClient extends ServiceClient
{

	public IAlertingManagerApi alertingManager ;

	public AlertingServiceClient(Context context, TestEventFactory testEvent, EventFactory eventFactory)
	{
		super(context, testEvent, eventFactory) ;
	}

	@Override
	public String getServiceAction()
	{
		return "ALERTING_MANAGER";
	}

	@Override
	public void onServiceDisconnected()
	{ }

	@Override
	public void receiveBinder(IBinder binder)
	{
		alertingManager = IAlertingManagerApi.Stub.asInterface(binder) ;
	}
}
