/*
 * Adds nothing to MonitoringRetrySupport; the constructor just forwards the context and both event
 * factories.
 */
package app.manager.client;

import android.content.Context;

import app.connector.MonitoringRetrySupport;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;

public class ConfigServiceClient extends MonitoringRetrySupport
{
	public ConfigServiceClient(Context context, TestEventFactory testEventFactory, EventFactory eventFactory)
	{
		super(context, testEventFactory, eventFactory) ;
	}
}
