/*
 * A state whose public enabled flag can be changed after construction. matches always returns
 * false, so no instance ever matches another.
 */
package vallelix.config.state;

public class MutableDisabledState implements MonitorState {
    public boolean enabled;

    public MutableDisabledState(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        return false;
    }
}
