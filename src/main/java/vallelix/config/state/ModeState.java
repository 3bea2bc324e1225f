/*
 * Holds an enabled flag, a strict flag, an integer level, a paused flag and a roaming mode.
 * matches requires another ModeState with all five values equal, and roamingMode is compared with
 * ==. roamingMode is the only non-final field; reassigning it changes the results of later matches
 * calls.
 */
package vallelix.config.state;

import com.v3d.zalveren.external.manager.RoamingMode;

public class ModeState implements MonitorState {
    public final boolean enabled;
    public final int level;
    public final boolean strict;
    public final boolean paused;
    public RoamingMode roamingMode;

    /**
     * The argument order (enabled, strict, level, paused, roaming) differs from the field order,
     * so take care when calling it positionally.
     */
    public ModeState(boolean enabled, boolean strict, int level, boolean paused, RoamingMode roaming) {
        this.enabled = enabled;
        this.strict = strict;
        this.level = level;
        this.paused = paused;
        this.roamingMode = roaming;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        if (!(monitorState instanceof ModeState)) {
            return false;
        } else {
            ModeState modeState = (ModeState)monitorState;
            return modeState.enabled == this.enabled && modeState.strict == this.strict && modeState.level == this.level && modeState.paused == this.paused && modeState.roamingMode == this.roamingMode;
        }
    }

    public int getLevel() {
        return this.level;
    }

    public RoamingMode getRoamingMode() {
        return this.roamingMode;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isStrict() {
        return this.strict;
    }
}
