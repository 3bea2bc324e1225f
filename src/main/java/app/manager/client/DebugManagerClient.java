/*
 * Binds to the service registered under the action DEBUG_MANAGER and offers two queries: the log
 * level and whether logging is on. receiveBinder turns the raw IBinder into a DebugManagerApi
 * proxy kept in service, which getLogsLevel and isLogEnabled reach through the inherited
 * callRemoteMethod with defaults of 0 and false. Two error listeners sit in public fields; on
 * disconnect each is sent an error with code 6004 and is then swapped back to a shared no-op.
 */
package app.manager.client;

import android.content.Context;
import android.os.IBinder;

import app.connector.ServiceClient;
import app.errors2.ErrorCallback;
import app.errors2.ErrorListener;
import com.v3d.zalveren.external.exception.EQError;
import com.v3d.zalveren.internal.exception.ErrorParcel;
import app.debug.aidl.DebugManagerApi;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;

import java.util.concurrent.Callable;

public class DebugManagerClient extends ServiceClient
{
    public DebugManagerApi service;
    public ErrorCallback levelCallback = defaultLevelCallback;
    public ErrorListener logCallback = defaultLogCallback;

    /**
     * Static, so it is set when the class loads, before any instance field initializer above
     * copies it into levelCallback during construction.
     */
    public static ErrorCallback defaultLevelCallback = new ErrorCallback() {
        @Override
        public void onError(EQError error) {
        }
    };

    public static ErrorListener defaultLogCallback = new ErrorListener() {
        @Override
        public void onError(EQError error) {
        }
    };

    public DebugManagerClient(Context context, TestEventFactory testEventFactory, EventFactory eventFactory)
    {
        super(context, testEventFactory, eventFactory);
    }

    @Override
    public String getServiceAction() {
        return "DEBUG_MANAGER";
    }

    @Override
    public void receiveBinder(IBinder service) {
        this.service = DebugManagerApi.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected() {

        // Each listener is told before it is reset; reversing the two steps would send the error
        // to the no-op instead. After the reset, a later disconnect does not reach the same
        // listener again unless it is set again.
        this.levelCallback.onError(new ErrorParcel(6004, "Communication has been released"));
        this.levelCallback = defaultLevelCallback;

        this.logCallback.onError(new ErrorParcel(6004, "Communication has been released"));
        this.logCallback = defaultLogCallback;
    }

    public int getLogsLevel()
    {
        // The Callable reads the service field only when it runs, so it uses whatever proxy
        // receiveBinder stored last; 0 is the default value handed to callRemoteMethod.
        Integer result = this.callRemoteMethod("DEBUG_MANAGER", "GET_LOGS_LEVEL", new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return service.getLogsLevel();
            }
        }, 0);

        return result.intValue();
    }


    /**
     *
     * Checks if logging is enabled
     *
     * @return True if logging is enabled
     */
    public boolean isLogEnabled()
    {
        // Same pattern as getLogsLevel, with Boolean.FALSE as the default value given to
        // callRemoteMethod.
        Boolean result = this.callRemoteMethod("DEBUG_MANAGER", "IS_LOG_ENABLED", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return service.isLogEnabled();
            }
        }, Boolean.FALSE);

        return result.booleanValue();
    }
}
