/*
 * A state holding only an enabled flag. matches is true only for another FlagMatchState with the
 * same flag, and false for null.
 */
package vallelix.config.state;

public class FlagMatchState implements MonitorState {
    public final boolean enabled;

    public FlagMatchState(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        return (monitorState instanceof FlagMatchState) &&
            (this.enabled == ((FlagMatchState)monitorState).enabled);
    }
}
