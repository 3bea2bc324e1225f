/*
 * Condition made of a single passive flag, which also serves as its user activity value; two
 * instances match only when both are PassiveCondition with the same flag.
 */
package vallelix.event.model;

import com.v3d.android.library.core.configuration.GpsConfiguration;

/**
 * Passive condition
 */
public class PassiveCondition implements Condition {

    /**
     * Passive flag
     */
    public final boolean passive;

    /**
     * Constructor
     */
    public PassiveCondition() {
        this(false);
    }

    @Override
    public boolean isUserActivity() {
        return passive;
    }

    /**
     * Constructor with parameter
     *
     * @param passive Passive flag
     */
    public PassiveCondition(boolean passive) {
        this.passive = passive;
    }

    @Override
    public boolean matches(Condition condition) {
        return condition instanceof PassiveCondition && passive == ((PassiveCondition) condition).passive;
    }

    @Override
    public GpsConfiguration getGps() {
        // A new default GPS configuration is returned on each call, since this condition holds
        // none of its own.
        return new GpsConfiguration();
    }
}
