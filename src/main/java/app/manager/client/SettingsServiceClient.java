/*
 * Binds to the agent settings service and keeps the converted AgentSettings proxy for callers to
 * use directly.
 */
package app.manager.client;

import android.content.Context;
import android.os.IBinder;

import app.connector.ServiceClient;
import ipc.settings.AgentSettings;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;

public class SettingsServiceClient extends ServiceClient {

	public AgentSettings settingsManager ;

	public SettingsServiceClient(Context context, TestEventFactory testEvent, EventFactory eventFactory)
	{
		super(context, testEvent, eventFactory) ;
	}

	@Override
	public String getServiceAction()
	{
		return "AGENT_SETTINGS_MANAGER" ;
	}

	@Override
	public void onServiceDisconnected()
	{ }

	@Override
	public void receiveBinder(IBinder binder)
	{
		settingsManager = AgentSettings.BinderStub.asInterface(binder) ;
	}
}
