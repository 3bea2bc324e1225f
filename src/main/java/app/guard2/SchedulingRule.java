/*
 * Turns configured weekly periods into protection events. Each period gets an AlarmScheduler,
 * whose start and stop alarms call onAlarm with 101 or 102. startScheduling builds the schedulers
 * if none exist, arms them all and at once applies the current state. stopScheduling unregisters
 * their receivers and sets status 1. activate and deactivate raise events 266 and 255 only when
 * the ProtectionListener allows them, and set status to 2 or 0.
 */
package app.guard2;

import android.content.Context;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.guard.ProtectionListener;
import app.log.LogHelper;
import app.settings.ScheduleEntry;
import app.settings.SchedulingSettings;
import time.DateUtils2;

public class SchedulingRule extends AbstractRule<SchedulingSettings> implements AlarmScheduler.AlarmListener {

    private static final String TAG = "ACME-EQ-GUARD-ENGINE";

    public final List<AlarmScheduler> alarms;
    public int status = 2;

    public SchedulingRule(Context context, ProtectionListener listener,
                          SchedulingSettings settings) {
        super(context, listener, settings);

        started = false;
        alarms = new ArrayList<>();

        // Alarms are created here only when the settings are enabled at construction; otherwise
        // they are created when scheduling starts.
        if(getSettings().isEnabled()) {

            for(ScheduleEntry entry : settings.getPeriods()) {
                alarms.add(new AlarmScheduler(getContext(), entry, this));
            }

        }
    }

    @Override
    public String getName() {
        return "Scheduling Rule";
    }

    @Override
    public int getId() {
        return 1003;
    }

    @Override
    public int getTimeout() {
        return 100;
    }

    @Override
    public int getState() {
        return status;
    }

    @Override
    public int alertConfigChange() {

        // Acts only on the enabled flag; schedulers that were already built are reused as they
        // are.
        if(started) {
            if(!getSettings().isEnabled()) {
                stop();
            }
        } else {
            if(getSettings().isEnabled()) {
                start();
            }
        }

        return status;
    }

    @Override
    public boolean shouldActivate() {
        // True when enabled and the current time falls in no period. An empty period list counts
        // as active, so this returns false then.
        return getSettings().isEnabled() && !isAnyPeriodActive(getSettings().getPeriods());
    }

    @Override
    public int start() {
        LogHelper.verbose(TAG, "start Scheduling Rule()");

        if(getSettings().isEnabled()) {
            startScheduling();
        } else{
            LogHelper.debug(TAG, "Rule disabled in configuration");
        }

        return status;
    }

    @Override
    public void stop() {
        LogHelper.verbose(TAG, "stop Scheduling Rule");
        stopScheduling();
    }

    public final int getDayOfWeek(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);

        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Both bounds are inclusive. A ParseException leaves the labeled block and returns false, and
     * an empty list returns true.
     */
    public final boolean isAnyPeriodActive(List<ScheduleEntry> periods) {

        prepare:
        {
            long timestamp = System.currentTimeMillis();
            int dayOfWeek = getDayOfWeek(timestamp);

            for (ScheduleEntry entry : periods) {
                try {
                    long start = DateUtils2.toTimestamp(entry.getDayOfWeek(), entry.getStartTime());
                    long stop = DateUtils2.toTimestamp(entry.getDayOfWeek(), entry.getEndTime());

                    if (timestamp >= start && timestamp <= stop)
                        return true;

                    // For an entry on today's Calendar day, the window one week earlier (604800000
                    // ms) is also tested, so a window computed a week ahead still matches today.
                    if (entry.getDayOfWeek() == dayOfWeek && (timestamp >= (start - 604800000L) &&
                            timestamp <= (stop - 604800000L)))
                        return true;

                } catch (ParseException ignored) { break prepare; }
            }

            return periods.size() == 0;
        }

        return false;
    }

    public final void activate() {

        if(listener.isEventAllowed(this, 266)) {
            status = 2;

            listener.onRuleEvent(this, 266);
        }
    }

    public final void deactivate() {

        if(listener.isEventAllowed(this, 255)) {
            status = 0;

            listener.onRuleEvent(this, 255);
        }
    }

    public final void applySchedule() {

        boolean activate = false;

        for(AlarmScheduler alarm : alarms) {
            try {
                alarm.startAlarms();

                if(alarm.isOnMonitoring()) {
                    activate = true;
                }
            } catch(ParseException e) {
                LogHelper.warn(TAG, e.getLocalizedMessage());
            }
        }

        // If a period is active, status becomes 0 and onAlarm(101) calls activate, which sets 2
        // and raises 266 if allowed. Otherwise status becomes 2 and onAlarm(102) calls deactivate,
        // which sets 0 and raises 255 if allowed. A denied event keeps the value set here.
        if(activate) {
            status = 0;
            onAlarm(101);
        } else {
            status = 2;
            onAlarm(102);
        }
    }

    public final void startScheduling(){
        started = true;

        // Built only when the list is empty; otherwise the existing schedulers are armed again.
        if(alarms.isEmpty()) {
            for(ScheduleEntry entry : getSettings().getPeriods()) {
                alarms.add(new AlarmScheduler(getContext(), entry, this));
            }
        }

        applySchedule();
    }

    public final void stopScheduling() {

        started = false;

        for(AlarmScheduler alarm : alarms) {
            // stopAlarms unregisters the receivers and leaves the AlarmManager alarms armed.
            alarm.stopAlarms();
        }

        status = 1;
    }

    @Override
    public void onAlarm(int id) {

        LogHelper.verbose(TAG, "onAlarm() received : " + id);

        // 101 (period start) acts from status 0 or 2, and 102 (period end) acts from status 1 or
        // 2; other ids are ignored.
        switch(id) {

            case 101:
                if(status == 0 || status == 2)
                    activate();
                break;

            case 102:
                if(status == 1 || status == 2)
                    deactivate();
                break;
        }
    }
}
