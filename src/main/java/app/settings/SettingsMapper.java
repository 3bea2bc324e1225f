package app.settings;

import com.v3d.zalveren.external.manager.RoamingMode;
import com.v3d.zalveren.internal.configuration.server.model.Period;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;

import java.util.ArrayList;
import java.util.List;

import app.consent.ConsentSettings;

public class SettingsMapper {

    public ServiceSettings createSettings(ServerConfiguration input, ConsentSettings consent) {

        // Without a server configuration or reporting consent, defaults are used; roaming consent
        // still picks WIFI_ONLY over OFF.
        if ((input == null) || (!consent.isReportDataEnabled())) {
            return new ServiceSettings(new BatterySettings(),
                    new RoamingSettings(consent.isRoamingEnabled() ? RoamingMode.WIFI_ONLY : RoamingMode.OFF), new SchedulingSettings());
        }

        BatterySettings protection = new BatterySettings(input.getConfiguration().getBatteryProtection().isEnable(),
                input.getConfiguration().getBatteryProtection().getThreshold(),
                input.getConfiguration().getBatteryProtection().isRestartoncharge());

        // Roaming consent overrides the server mode: without it roaming is always OFF.
        RoamingMode mode = consent.isRoamingEnabled() ? input.getConfiguration().getDataCollect().getRoamingMode() : RoamingMode.OFF;
        RoamingSettings roaming = new RoamingSettings(mode);

        // Periods are copied into schedule entries in server order; an empty period list gives an
        // enabled-or-not schedule with no entries.
        ArrayList<ScheduleEntry> entries = new ArrayList<>();
        List<Period> periods = input.getConfiguration().getScheduling().getPeriod();
        for (Period period : periods) {

            ScheduleEntry entry = new ScheduleEntry(period.getWeekday(), period.getStart(), period.getEnd());
            entries.add(entry);
        }
        SchedulingSettings scheduling = new SchedulingSettings(
                input.getConfiguration().getScheduling().isEnabled(),
                entries
        );

        return new ServiceSettings(protection, roaming, scheduling);
    }
}
