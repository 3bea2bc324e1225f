/*
 * Abstract base for the ProbeConfig mappers, giving each subclass the shared conversion from
 * ListedTaskConfig back to ProbeConfig.
 */
package scheduling;

import app.scheduling.params.ListedTaskConfig;
import net.alletec.ProbeConfig;

public abstract class TaskMapper {

    /**
     * The criteria inside the ListedTaskConfig play no part in the result; eleven getters are
     * copied in order.
     */
    public ProbeConfig toTaskParams(ListedTaskConfig config) {

        return new ProbeConfig(config.isEnabled(),
                config.getInterval(), config.getDelay(), config.getStartId(),
                config.getRetries(), config.getPriority(), config.isLocal(),
                config.isPaused(), config.isActive(),
                config.getLimit(), config.getMaxCount());
    }
}
