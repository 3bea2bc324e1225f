package vallelix.config.state;

/**
 * Configuration of the hands-free detection service: whether it runs and is suspended, its
 * sampling interval, how generations are aggregated (technology detail) and the minimum usage
 * duration. The scheduling mappers read the same values as a task's visibility, count, maximum
 * count and delay.
 */
public class HandsFreeConfig implements MonitorState {

    public final boolean enabled;
    public final boolean suspended;
    public final int interval;
    public final int technoDetail;
    public final int usageDuration;

    /**
     * A disabled configuration.
     */
    public HandsFreeConfig() {
        this(false, false, 0, 0, 0);
    }

    public HandsFreeConfig(boolean enabled, boolean suspended, int interval, int technoDetail, int usageDuration) {
        this.enabled = enabled;
        this.suspended = suspended;
        this.interval = interval;
        this.technoDetail = technoDetail;
        this.usageDuration = usageDuration;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public boolean isVisible() {
        return suspended;
    }

    public int getCount() {
        return interval;
    }

    public int getMaxCount() {
        return technoDetail;
    }

    public int getGenerationAggregationMode() {
        return technoDetail;
    }

    public int getDelay() {
        return usageDuration;
    }

    public int getMinimumDuration() {
        return usageDuration;
    }

    @Override
    public boolean matches(MonitorState other) {
        if (!(other instanceof HandsFreeConfig)) {
            return false;
        }
        HandsFreeConfig config = (HandsFreeConfig) other;
        return config.enabled == enabled && config.suspended == suspended && config.interval == interval
                && config.technoDetail == technoDetail && config.usageDuration == usageDuration;
    }
}
