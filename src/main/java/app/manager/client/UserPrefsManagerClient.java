package app.manager.client;

import android.content.Context;
import android.os.IBinder;

import app.connector.ServiceClient;
import app.connector.UserPreferences;
import app.preferences.aidl.IUserPreferencesManager;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;

import java.util.concurrent.Callable;

/**
 * Client for the user preferences service, backed by local preferences when the service gives no
 * answer.
 */
public class UserPrefsManagerClient extends ServiceClient {

    public IUserPreferencesManager service;
    /**
     * Local preferences used as the fallback source; they must be non-null, because
     * isReportDataEnabled reads them eagerly.
     */
    public UserPreferences defaults;

    public UserPrefsManagerClient(Context context, TestEventFactory testEventFactory, EventFactory eventFactory, UserPreferences defaults)
    {
        super(context, testEventFactory, eventFactory);
        this.defaults = defaults;
    }


    @Override
    public String getServiceAction() {
        return "USER_PREFERENCES_MANAGER";
    }

    @Override
    public void receiveBinder(IBinder service) {
        this.service = IUserPreferencesManager.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected() {

    }

    /**
     *
     * Checks if data reporting is enabled
     *
     * @return True if data reporting is enabled, or the local preference when the service cannot be reached
     */
    public boolean isReportDataEnabled()
    {
        // The fallback is read before the remote call, even when the service answers.
        final UserPreferences defaults = this.defaults;

        // The label "USER_PREFS_MANAGER" differs from the service action
        // "USER_PREFERENCES_MANAGER"; keep both as they are.
        Boolean result = this.callRemoteMethod("USER_PREFS_MANAGER", "IS_REPORT_DATA_ENABLED", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return service.isReportDataEnabled();
            }
        }, defaults.isDataCollectEnabled());

        return result.booleanValue();
    }

    /**
     *
     * Enables or disables data reporting, falling back to the local preferences when the service gives no result
     * @param activated whether data reporting should be enabled
     * @return the result of the service, or of the local preferences
     */
    public boolean setReportDataEnabled(final boolean activated)
    {
        // A null fallback marks failure, so the local preferences are written only when the
        // service call failed.
        Boolean result = this.callRemoteMethod("USER_PREFS_MANAGER", "SET_REPORT_DATA_ENABLED", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return service.setReportDataEnabled(activated);
            }
        }, null);

        if(result == null)
        {
            return this.defaults.setDataCollectEnabled(activated);
        }

        return result.booleanValue();
    }

    /**
     *
     * Enables or disables data reporting in roaming, falling back to the local preferences when the service gives no result
     * @param activated whether data reporting in roaming should be enabled
     * @return the result of the service, or of the local preferences
     */
    public boolean setReportDataEnabledInRoaming(final boolean activated)
    {
        // Same fallback pattern as setReportDataEnabled, applied to the roaming setting.
        Boolean result = this.callRemoteMethod("USER_PREFS_MANAGER", "SET_REPORT_DATA_ENABLED_IN_ROAMING", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return service.setReportDataEnabledInRoaming(activated);
            }
        }, null);

        if(result == null)
        {
            return this.defaults.setDataCollectInRoamingEnabled(activated);
        }

        return result.booleanValue();
    }
}
