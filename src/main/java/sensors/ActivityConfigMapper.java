package sensors;

import activity.ActivityToggle;
import vallelix.event.model.FlagCondition;

/**
 * Turns the activity condition of the configuration into the configuration of the shared
 * activity provider: the provider runs while the flag is set.
 */
public class ActivityConfigMapper {

    public ActivityToggle map(FlagCondition condition) {
        return new ActivityToggle(condition.isUserActivity());
    }
}
