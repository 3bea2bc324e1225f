package app.settings;

import java.util.ArrayList;

/**
 * Scheduling is disabled by default with an empty, mutable period list; the list is stored as
 * given, not copied.
 */
public class SchedulingSettings implements SettingsItem {

    public final boolean enabled;
    public final ArrayList<ScheduleEntry> periods;

    public SchedulingSettings() {
        this(false, new ArrayList<ScheduleEntry>());
    }

    public SchedulingSettings(boolean enabled, ArrayList<ScheduleEntry> periods) {
        this.enabled = enabled;
        this.periods = periods;
    }

    public ArrayList<ScheduleEntry> getPeriods() {

        return periods;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
