package scenario;

import com.v3d.zalveren.internal.configuration.model.scenario.StepConfig;

/**
 * Converts a step configuration from and to its JSON form
 */
public interface StepSerializer<T extends StepConfig> {
    /**
     * The implementations shown return null when the JSON cannot be read.
     */
    T deserialize(String json);
    String serialize(T entity);
}
