/*
 * Holds one process-wide manager built around a TestEnvironment and turns the stored speed-test
 * history into points for a network map. The first getInstance call creates the instance and
 * registers it on the bus. getNetworkMapSpeedTests reads the history through the environment's
 * Android context, formats each result into a NetworkMapSpeedTest, and keeps only the results that
 * carry a user location. The class also stores a flag for the older HTTP speed test, which is only
 * set and returned here.
 */
package com.orange.labs.speedtestui.model;

import android.content.Context;

import com.orange.labs.speedtestcore.model.test.TestResult;
import com.orange.labs.speedtestui.model.map.NetworkMapSpeedTest;

import bus.BusProvider;

import java.util.ArrayList;
import java.util.List;

import history.SpeedTestHistory;

import app.network3.TestEnvironment;

import app.resources.theme.ResourceStrings;

public final class SpeedTestManager {
    /**
     * Tag utilisé pour le log
     */
    private static final String TAG = "SpeedTestManager";

    /**
     * Source of the Android context; getContext tolerates null, but getNetworkMapSpeedTests needs
     * it non-null because it calls it directly.
     */
    private TestEnvironment speedTestCoreContext;

    private boolean useOldHttpSpeedTest = false;

    /**
     * Shared instance, written and read only inside the synchronized getInstance.
     */
    private static SpeedTestManager sInstance;

    private SpeedTestManager (TestEnvironment pSpeedTestCoreContext)
    {
        super();
        this.speedTestCoreContext = pSpeedTestCoreContext;
        // Registration happens once, because the constructor runs only on the first getInstance
        // call.
        BusProvider.register(this);
    }

    /**
     * Returns null rather than throwing when no environment was supplied.
     */
    private Context getContext() {
        if (speedTestCoreContext != null) {
            return speedTestCoreContext.getContext();
        }
        return null;
    }

    /**
     * @return le singleton
     */
    public synchronized static SpeedTestManager getInstance(TestEnvironment pSpeedTestCoreContext) {
        // The argument is used only on the first call; later calls return the existing instance
        // and ignore whatever environment they pass.
        if (sInstance == null) {
            sInstance = new SpeedTestManager(pSpeedTestCoreContext);
        }

        return sInstance;
    }

    public List<NetworkMapSpeedTest> getNetworkMapSpeedTests() {
        List<NetworkMapSpeedTest> networkMapSpeedTests = new ArrayList<NetworkMapSpeedTest>();
        List<TestResult> testResultHistory = SpeedTestHistory.Companion.getInstance(speedTestCoreContext.getContext()).getHistory();
        String wifiString;
        // A null history yields an empty list, never null.
        if (testResultHistory != null) {
            for(TestResult testResult : testResultHistory) {
                NetworkMapSpeedTest networkMapSpeedTest = new NetworkMapSpeedTest();
                networkMapSpeedTest.setDate(testResult.getDate());
                networkMapSpeedTest.setDownloadRate(testResult.getStringDownloadRate(getContext()));
                networkMapSpeedTest.setPing(testResult.getPing() + " ms");

                // Reassigned for each result so that one result's fair-use suffix never carries
                // over into the next.
                wifiString = testResult.getStringType();
                // 4: Wi-Fi access
                if (testResult.getType() == 4) {
                    networkMapSpeedTest.setWifiType(true);
                } else {
                    networkMapSpeedTest.setWifiType(false);
                    // Fair-use marking applies only to non-Wi-Fi results that have an offer
                    // capture in fair use: the type string gets a space and the localized fair-use
                    // label appended.
                    if (testResult.getOfferCapture() != null && testResult.getOfferCapture().isInFairUse()) {
                        wifiString = wifiString + " " + getContext().getString(ResourceStrings.FAIR_USE);
                    }
                }
                networkMapSpeedTest.setStringType(wifiString);

                networkMapSpeedTest.setEnvironment(testResult.getStringEnvironment());
                networkMapSpeedTest.setUploadRate(testResult.getStringUploadRate(getContext()));
                // Results without a user location are dropped because a map point needs
                // coordinates, so the returned list can be shorter than the history.
                if (testResult.getUserLocation() != null) {
                    networkMapSpeedTest.setLatitude(testResult.getUserLocation().getLocationCapture()
                            .getLatitude());
                    networkMapSpeedTest.setLongitude(testResult.getUserLocation().getLocationCapture()
                            .getLongitude());
                    networkMapSpeedTests.add(networkMapSpeedTest);
                }
            }
        }
        return networkMapSpeedTests;
    }

    public boolean isUseOldHttpSpeedTest() {
        return useOldHttpSpeedTest;
    }

    public void setUseOldHttpSpeedTest(boolean useOldHttpSpeedTest) {
        this.useOldHttpSpeedTest = useOldHttpSpeedTest;
    }
}
