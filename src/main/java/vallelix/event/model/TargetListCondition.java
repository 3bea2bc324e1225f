package vallelix.event.model;

import com.v3d.android.library.core.configuration.GpsConfiguration;

import java.util.List;

/**
 * Condition holding a list of targets
 */

public class TargetListCondition implements Condition
{
    /**
     * List of targets
     */
    public final List<String> targets;

    /**
     * Constructor
     * @param targets Targets list
     */
    public TargetListCondition(List<String> targets)
    {
        this.targets = targets;
    }

    @Override
    public boolean isUserActivity()
    {
        // Always reports user activity as true, whatever the targets.
        return true;
    }

    @Override
    public boolean matches(Condition condition)
    {
        // Always false, so any two target list conditions are treated as different.
        return false;
    }

    /**
     * Getter targets
     * @return Targets list
     */
    public List<String> getTargets()
    {
        return targets;
    }

    @Override
    public GpsConfiguration getGps()
    {
        return new GpsConfiguration();
    }
}
