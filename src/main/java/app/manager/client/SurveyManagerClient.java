/*
 * Binds to the service registered under SURVEY_MANAGER and only stores the SurveyManagerApi proxy
 * in the public service field; it adds no calls of its own and ignores disconnects.
 */
package app.manager.client;

import android.content.Context;
import android.os.IBinder;

import app.connector.ServiceClient;
import app.survey.aidl.SurveyManagerApi;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;

public class SurveyManagerClient extends ServiceClient {

    public SurveyManagerApi service;

    public SurveyManagerClient(Context context, TestEventFactory testEventFactory, EventFactory eventFactory)
    {
        super(context, testEventFactory, eventFactory);
    }

    @Override
    public void onServiceDisconnected() {

    }

    @Override
    public String getServiceAction() {

        return "SURVEY_MANAGER";
    }

    @Override
    public void receiveBinder(IBinder service) {

        // Replaces any earlier proxy; onServiceDisconnected does not clear it.
        this.service  = SurveyManagerApi.Stub.asInterface(service);
    }

}
