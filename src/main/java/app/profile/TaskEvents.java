package app.profile;

import app.logging.Logger2;

/**
 * Marks the stages of the messaging start-up (configuration, database, identity): each stage's end
 * logs how long it took.
 */
public final class TaskEvents {

    private TaskEvents() {
    }

    public static void onConfigurationFetchStarted() {
        ProfileTracer.start("ConfigurationFetch");
    }

    public static void onConfigurationCollectStarted() {
        ProfileTracer.start("ConfigurationCollect");
    }

    public static void onConfigurationCollected() {
        ProfileTracer.end("ConfigurationFetch");
        ProfileTracer.end("ConfigurationCollect");
    }

    public static void onDatabaseLoadStarted() {
        ProfileTracer.start("DatabaseLoad");
    }

    public static void onDatabaseLoaded() {
        ProfileTracer.end("DatabaseLoad");
    }

    public static void onIdpStarted() {
        ProfileTracer.start("Idp");
    }

    public static void onIdpCompleted() {
        ProfileTracer.end("Idp");
    }

    public static void onSdkVersionValidated() {
        Logger2.instance.debug("TaskEvents", "SDK version validated");
    }
}
