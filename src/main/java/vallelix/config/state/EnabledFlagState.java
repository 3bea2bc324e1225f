/*
 * A state that carries only an enabled flag. Two instances match exactly when the other is also an
 * EnabledFlagState with the same flag value.
 */
package vallelix.config.state;

public class EnabledFlagState implements MonitorState {
    public final boolean enabled;

    public EnabledFlagState(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        return monitorState instanceof EnabledFlagState && ((EnabledFlagState)monitorState).enabled == this.enabled;
    }
}
