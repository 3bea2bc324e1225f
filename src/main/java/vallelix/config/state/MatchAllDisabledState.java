/*
 * A state that always reports disabled and matches every state given to it, even null.
 */
package vallelix.config.state;

public class MatchAllDisabledState implements MonitorState {
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        return true;
    }
}
