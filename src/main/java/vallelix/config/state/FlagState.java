/*
 * A state holding only an enabled flag. It matches just another FlagState with an equal flag, and
 * never null.
 */
package vallelix.config.state;

public class FlagState implements MonitorState {
    public final boolean enabled;

    public FlagState(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        return ((monitorState instanceof FlagState) && (this.enabled == ((FlagState)monitorState).enabled));
    }
}
