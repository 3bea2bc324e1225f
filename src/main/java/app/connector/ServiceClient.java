/*
 * Binds to a local service, hands its binder to a subclass, and runs remote calls with monitoring
 * and retry. bind starts the connection, and Android then calls onServiceConnected or
 * onServiceDisconnected, which move mStatus, run the subclass hook and then notify the stored
 * ConnectionCallback. callRemoteMethod wraps a Callable and retries while the retry policy allows.
 */
package app.connector;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.v3d.zalveren.inpc.server.EQualOneService;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import app.log.LogHelper;
import monitoring3.EventFactory;
import monitoring3.MonitoringEvent;
import monitoring3.TestEventFactory;

/**
 * Binds to EQualOneService and tracks the connection in mStatus: 0 means unbound, 1 means a bind
 * is pending, and 2 means connected. Only the transitions 0 to 1, 1 to 2, 2 to 0 and, when a
 * bind is refused, 1 to 0 act.
 */
public abstract class ServiceClient extends ContextHolder implements ServiceBridge, ServiceConnection {

    /**
     * Stored only by a bind that wins the 0 to 1 transition, so a bind made while pending or
     * connected leaves the earlier callback in place.
     */
    private ConnectionCallback mConnectorCallback;
    private final EventFactory mMonitoring;
    /**
     * Holds the binder only from a successful connect until the next disconnect.
     */
    private IBinder mPrivateBinder;

    private final AtomicInteger mStatus = new AtomicInteger(0);
    protected final TestEventFactory mRetryPolicy;

    public ServiceClient(Context context, TestEventFactory retryPolicy, EventFactory monitoring) {
        super(context);
        mRetryPolicy = retryPolicy;
        mMonitoring = monitoring;
    }

    public void bind(ConnectionCallback callback) {
        if (mStatus.compareAndSet(0, 1)) {
            mConnectorCallback = callback;

            Intent intent = new Intent(mContext, EQualOneService.class);
            intent.setAction(getServiceAction());
            try {
                boolean result = mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
                // When bindService returns false mStatus goes back to 0 and the callback is told
                // right away.
                if (!result) {
                    mStatus.set(0);
                    mConnectorCallback.onDisconnected(this);
                }

            }
            catch (Exception e) {
                // A thrown bind also returns mStatus to 0, so a later bind can start over; here
                // the error is only logged.
                mStatus.set(0);
                LogHelper.error(getClass().getSimpleName(), "Failed to bind. Error: " + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (mStatus.compareAndSet(1, 2)) {
            // The binder is stored before receiveBinder and onConnected run, so isAvailable can
            // already see it during those calls.
            mPrivateBinder = service;

            receiveBinder(service);

            if (mConnectorCallback != null) {
                mConnectorCallback.onConnected(this);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only a connected client reacts, and after the reset to 0 a new bind is accepted.
        if (mStatus.compareAndSet(2, 0)) {
            mPrivateBinder = null;

            onServiceDisconnected();

            if (mConnectorCallback != null) {
                mConnectorCallback.onDisconnected(this);
            }
        }
    }

    public abstract void onServiceDisconnected();

    public Object callRemoteMethod(String callerName, String serviceName, Callable callable) {
        return callRemoteMethod(callerName, serviceName, callable, null);
    }

    /**
     * Each attempt creates its own pair of events. When the Callable throws, the monitoring event
     * is removed and, if the policy allows, the method recurses. The finally block adds both
     * events for every attempt. Example: one failure followed by a success removes the first
     * monitoring event, then adds the second attempt's events, then the first attempt's events.
     */
    public <T> T callRemoteMethod(String callerName, String serviceName, Callable<T> callable, T defaultValue) {
        final MonitoringEvent monitoringTestEvent = mMonitoring.createEvent(callerName, serviceName);
        final MonitoringEvent retryTestEvent = mRetryPolicy.createEvent(callerName, serviceName);

        try {
            return callable.call();
        }
        catch (Exception e) {
            mMonitoring.onEventRemoved(monitoringTestEvent);

            if (mRetryPolicy.isEventAllowed(retryTestEvent)) {
                return callRemoteMethod(callerName, serviceName, callable, defaultValue);
            }
        }
        finally {
            mMonitoring.onEventAdded(monitoringTestEvent);
            mRetryPolicy.onEventAdded(retryTestEvent);
        }

        // Reached only when the call failed and the policy refused another attempt.
        return defaultValue;
    }

    public boolean isAvailable() {
        // Copied to a local so the null check and the liveness check see the same binder.
        IBinder binder = mPrivateBinder;
        return binder != null && binder.isBinderAlive();
    }
}
