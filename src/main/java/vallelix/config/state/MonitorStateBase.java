/*
 * A shared base that stores a final enabled flag and a final priority for the states that extend
 * it. Each subclass supplies its own matches.
 */
package vallelix.config.state;

public abstract class MonitorStateBase implements MonitorState {
    public final boolean enabled;
    public final int priority;

    public MonitorStateBase(boolean enabled, int priority) {
        this.enabled = enabled;
        this.priority = priority;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public int getPriority() {
        return this.priority;
    }
}
