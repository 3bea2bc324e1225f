package app.network3;

import speedtest2.SpeedTestController;

/**
 * Entry point for creating the speed-test controller.
 */
public class SpeedTesterFactory {

    /**
     * Creates the controller for the supplied environment.
     *
     * @param environment application-provided measurement context
     * @param clientConfigurator HTTP client customization callback
     * @return controller instance used to run speed tests
     */
    static public SpeedTester create(TestEnvironment environment, ClientConfigurator clientConfigurator) {
        // May return an existing controller instead of a new one, so the arguments might not take
        // effect for a controller created earlier.
        return SpeedTestController.getOrCreate(environment, clientConfigurator);
    }
}
