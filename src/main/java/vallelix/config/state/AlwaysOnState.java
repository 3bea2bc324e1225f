/*
 * A state that always reports enabled and never matches any other state, not even itself.
 */
package vallelix.config.state;

public class AlwaysOnState implements MonitorState {

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        return false;
    }
}
