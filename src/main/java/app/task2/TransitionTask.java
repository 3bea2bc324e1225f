/*
 * Describes a configuration-update task that reports its own task name. Both constructors defer to
 * ConfigurationUpdateTask. The no-argument form implicitly takes the parent defaults: disabled, id
 * -1, MASTER cluster status and roaming OFF.
 */
package app.task2;

import com.v3d.zalveren.external.ClusterStatus;
import com.v3d.zalveren.external.manager.RoamingMode;

import vallelix.session.model.ItemGroup;

import java.net.URL;
import java.util.List;

public class TransitionTask extends ConfigurationUpdateTask {

    ///-----------------------
    /// Constructor
    ///-----------------------

    public TransitionTask(boolean enabled, int id, String description, URL url, List<ItemGroup> entries, long timestamp, int retryCount, int timeout, boolean silent, boolean visible, boolean retryable, int priority, ClusterStatus clusterStatus, int attempts, RoamingMode roamingMode) {
        // Every setting is passed to the parent in the same order.
        super(enabled, id, description, url, entries, timestamp, retryCount, timeout, silent, visible, retryable, priority, clusterStatus, attempts, roamingMode);
    }

    /**
     * <p>Constructeur par défaut</p>
     */
    public TransitionTask(){}

    /**
     * @return nom de la tâche
     */
    @Override
    public String getTaskName()
    {
        // Only this getter differs from the parent.
        return "TRANSITION_TASK";
    }
}
