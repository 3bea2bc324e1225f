/*
 * Decides whether a configuration snapshot is due and, if so, reads the boolean, integer and
 * dimension resource values on a new thread. It formats them into one text block and logs it,
 * records the publish time, and reports completion. execute() checks isPublishDue(), which reads
 * the last publish timestamp from the app level preferences. collectConfiguration() writes that
 * same key after logging, so later runs are skipped until thirty days have passed. In both
 * branches the listener is told the task completed, either at once or from the worker thread.
 */
package app.tasks;

import com.evdedex.infra.configuration.ConfigurableResource;

import java.util.HashMap;
import java.util.Map;

import app.logging.Logger2;
import app.profile.TaskEvents;
import runtimeconfig.AppEncryptionConfig;
import preferences2.PreferenceStore;
import com.orange.orangeetmoi.R;

/**
 * Collect SDK Configuration Data task.
 */
public class CollectConfigurationDataTask extends BaseTask {

    private static final String TAG = "CollectConfigurationDataTask";

    @Override
    public String getTaskName() {
        return TAG;
    }

    @Override
    public void execute() {
        if (isPublishDue()) {
            TaskEvents.onConfigurationCollectStarted();
            // Collection runs off the calling thread, so listener.onTaskCompleted() is called from
            // this new thread, not from the caller of execute().
            new Thread(this::collectConfiguration).start();
        } else {
            Logger2.INSTANCE.debug(TAG, "Android configuration should not execute");
            listener.onTaskCompleted();
        }
    }

    /**
     * The configuration should be collected and published every 30 days.
     *
     * @return true in case configuration was not published for more than 30 days, or publish it for the first time.
     * Otherwise, returns false.
     */
    public final boolean isPublishDue() {

        long currentTimeInMillis = System.currentTimeMillis();
        // -1 is the default returned when the key was never written, which the check below reads
        // as never published.
        long mLastDatePublish = PreferenceStore.getInstance()
                .getLong("configuration_data_publish_date_preference_key", "appLevelPreferences", -1L);

        Logger2.INSTANCE.debug(TAG, "Android configuration currentTimeInMillis: " + currentTimeInMillis);
        Logger2.INSTANCE.debug(TAG, "Android configuration mLastDatePublish: " + mLastDatePublish);

        // 2592000000 ms is 30 × 24 × 3600 × 1000, which is thirty days. Example: a last publish at
        // 1000 and a current time of 2592001000 differ by exactly 2592000000, and the task is due
        // because the comparison is inclusive.
        return mLastDatePublish == -1L || currentTimeInMillis - mLastDatePublish >= 2592000000L;

    }

    private void collectConfiguration() {
        HashMap<Integer, String> booleanConfigurations = AppEncryptionConfig.getConfigurations(R.bool.class);
        AppEncryptionConfig.getConfigurations(R.string.class);
        HashMap<Integer, String> integerConfigurations = AppEncryptionConfig.getConfigurations(R.integer.class);
        HashMap<Integer, String> dimensionConfigurations = AppEncryptionConfig.getConfigurations(R.dimen.class);

        // Sections are appended in the order boolean, integer, dimension, and each entry comes
        // back from buildConfigurationText as its own line.
        StringBuilder config = new StringBuilder("SDKConfiguration: ")
                .append(buildConfigurationText(booleanConfigurations, ConfigurableResource.ResourceType.Boolean))
                .append(buildConfigurationText(integerConfigurations, ConfigurableResource.ResourceType.Integer))
                .append(buildConfigurationText(dimensionConfigurations, ConfigurableResource.ResourceType.Dimension));

        Logger2.INSTANCE.debug(TAG, "Android configuration is: " + config);

        TaskEvents.onConfigurationCollected();
        // The timestamp is saved only after the text has been built and logged, so an exception
        // before this point leaves the snapshot due on the next run.
        PreferenceStore.getInstance().setLong("configuration_data_publish_date_preference_key",
                "appLevelPreferences", System.currentTimeMillis());

        Logger2.INSTANCE.debug(TAG, "Android configuration setLongValue: " + System.currentTimeMillis());

        listener.onTaskCompleted();
    }

    /**
     * Turns a map of resource id to name into lines of the form " configurationId= <name> value=
     * <value>" plus a newline, reading each value through the getter that matches type. Any other
     * type yields "unknown value". An empty map gives an empty builder. Lines follow the HashMap's
     * iteration order, which is not fixed.
     */
    public final StringBuilder buildConfigurationText(HashMap<Integer, String> config, ConfigurableResource.ResourceType type) {

        StringBuilder configString = new StringBuilder();

        for (Map.Entry<Integer, String> entry : config.entrySet()) {

            String configurationName = entry.getValue();
            String configurationValue;

            switch (type) {
                case Integer:
                    int intTempValue = AppEncryptionConfig.getIntegerValue(entry.getKey());
                    configurationValue = String.valueOf(intTempValue);
                    break;
                case Dimension:
                    int dimTempValue = AppEncryptionConfig.getDimensionValue(entry.getKey());
                    configurationValue = String.valueOf(dimTempValue);
                    break;
                case Boolean:
                    boolean booleanTempValue = AppEncryptionConfig.getBooleanValue(entry.getKey());
                    configurationValue = String.valueOf(booleanTempValue);
                    break;
                default:
                    configurationValue = "unknown value";
            }

            String eachConfig = " configurationId= " + configurationName + " value= " + configurationValue + '\n';
            configString.append(eachConfig);

        }

        return configString;
    }
}
