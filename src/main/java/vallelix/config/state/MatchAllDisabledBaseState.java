/*
 * Always disabled, and matches every state, null included. DefaultMatchAllDisabledState inherits
 * this behaviour unchanged.
 */
package vallelix.config.state;

public class MatchAllDisabledBaseState implements MonitorState {

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        return true;
    }
}
