package vallelix.config.state;

/**
 * matches reports whether other is equivalent; some implementations return a fixed result.
 */
public interface MonitorState {
    public boolean isEnabled();

    /**
     * Checks if the 'other' state represents an equal state.
     *
     * @param other state to be checked for equality
     * @return true if the other state is "equal"
     */
    public boolean matches(MonitorState other);

}
