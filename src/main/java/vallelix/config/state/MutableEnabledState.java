/*
 * Defaults to enabled when built with no argument. Two instances match when the other is a
 * MutableEnabledState with the same flag at the time of the call.
 */
package vallelix.config.state;

/**
 * State whose enabled flag is mutable after creation.
 */
public class MutableEnabledState implements MonitorState {
    public boolean enabled;

    public MutableEnabledState() {
        this.enabled = true;
    }

    public MutableEnabledState(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        // The flag is read at call time, so reassigning enabled on either side changes later
        // results.
        return (monitorState instanceof MutableEnabledState) && ((MutableEnabledState)monitorState).enabled == this.enabled;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }
}
