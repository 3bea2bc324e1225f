/*
 * Singleton that holds the test environment and the host. initialize creates it once, and later
 * calls return that first instance without using their arguments, while getInstance returns null
 * before then. launchSpeedTest starts the test activity.
 */
package speedtest;

import com.orange.labs.speedtestui.ui.LaunchSpeedTestActivity;

import app.network3.TestEnvironment;
import app.identity.DeviceIdProvider;

public class SpeedTestManager2 {

    public static SpeedTestManager2 instance;
    public TestEnvironment context;
    public SpeedTestHost host;

    public SpeedTestManager2(TestEnvironment context, SpeedTestHost host) {
        this.context = context;
        this.host = host;
        initTracking();
    }

    public static synchronized SpeedTestManager2 getInstance() {
        return instance;
    }

    public static synchronized SpeedTestManager2 initialize(TestEnvironment context, SpeedTestHost host) {
        if (instance == null) {
            instance = new SpeedTestManager2(context, host);
        }
        return instance;
    }

    public final void initTracking() {
        // A null environment skips the device id release.
        if (context!=null) {
            DeviceIdProvider.getInstance(context.getContext()).release();
        }
    }

    public TestEnvironment getContextProvider() {
        return this.context;
    }

    public SpeedTestHost getHostProvider() {
        return this.host;
    }

    public void launchSpeedTest(boolean builtInServers, String userServerName, boolean scheduled) {
        // The intent is built from the environment's context but started from the host's context,
        // so both must be set.
        host.getContext().startActivity(LaunchSpeedTestActivity.buildIntent(context.getContext(), builtInServers, userServerName, scheduled));
    }

}
