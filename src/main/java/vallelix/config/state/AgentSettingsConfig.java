package vallelix.config.state;

/**
 * Configuration of the agent settings manager: whether the agent starts by itself and whether
 * its configuration is ready. The manager always runs.
 */
public class AgentSettingsConfig implements MonitorState {
    public final boolean autoStart;
    public final boolean configReady;

    public AgentSettingsConfig(boolean autoStart, boolean configReady) {
        this.autoStart = autoStart;
        this.configReady = configReady;
    }

    public boolean isAutoStart() {
        return this.autoStart;
    }

    public boolean isConfigReady() {
        return this.configReady;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        return monitorState instanceof AgentSettingsConfig
                && ((AgentSettingsConfig) monitorState).autoStart == this.autoStart
                && ((AgentSettingsConfig) monitorState).configReady == this.configReady;
    }
}
