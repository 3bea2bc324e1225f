/*
 * Plain monitoring retry client whose constructor only passes the context and both event factories
 * to its superclass.
 */
package app.manager.client;

import android.content.Context;

import app.connector.MonitoringRetrySupport;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;

public class LocationServiceClient extends MonitoringRetrySupport
{
	public LocationServiceClient(Context context, TestEventFactory testEventFactory, EventFactory eventFactory)
	{
		super(context, testEventFactory, eventFactory) ;
	}
}
