/*
 * Maps a row of the schedule_criteria table through ORMLite: a trigger id, a start timestamp, an
 * override deadline and several conditions. Boolean conditions are stored as int columns. Setters
 * write 1 or 0 through booleanToInt, and getters treat only 1 as true. The static
 * getTimestampMillis works out a start time aligned to midnight. The event set has no column; two
 * private helpers convert between such a set and a ';'-joined string of enum ordinals.
 */
package com.v3d.zalveren.internal.task;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

import app.net2.TimeUtils;

@DatabaseTable(tableName = "schedule_criteria")
public class ScheduleCriteria {

    public static final String SCHEDULE_CRITERIA_ID = "schedule_criteria_id";
    public static final String TRIGGER_ID = "trigger_id";
    public static final String START_TIMESTAMP = "start_timestamp";
    public static final String CHARGING_REQUIRED = "charging_required";
    public static final String DEVICE_IDLE_REQUIRED = "device_idle_required";
    public static final String NETWORK_TYPE = "network_type";
    public static final String OVERRIDE_DEADLINE = "override_deadline";
    public static final String EXACT_TIME_REQUIRED = "exact_time_required";
    public static final String DOZE_AUTHORIZED = "doze_authorized";

    @DatabaseField(generatedId = true, columnName = SCHEDULE_CRITERIA_ID)
    private int mId;

    @DatabaseField(columnName = TRIGGER_ID)
    private int mTriggerId;

    @DatabaseField(columnName = START_TIMESTAMP)
    private long mStartTimestamp;

    /**
     * -1 is the default when no deadline has been set.
     */
    @DatabaseField(columnName = OVERRIDE_DEADLINE)
    private long mOverrideDeadline = -1L;

    /**
     * The flag columns hold 0 or 1. Any other stored value reads as false.
     */
    @DatabaseField(columnName = CHARGING_REQUIRED)
    private int mIsChargingRequired = 0;

    @DatabaseField(columnName = DEVICE_IDLE_REQUIRED)
    private int mIsDeviceIdleRequired = 0;

    @DatabaseField(columnName = NETWORK_TYPE)
    private int mRequiredNetworkType = 0;

    @DatabaseField(columnName = EXACT_TIME_REQUIRED)
    private int mIsExactTimeRequired = 0;

    @DatabaseField(columnName = DOZE_AUTHORIZED)
    private int mDozeAuthorized = 0;

    /**
     * Has no DatabaseField, so ORMLite neither saves nor loads it. Only toString reads it here.
     */
    private final HashSet<EQKpiEvents> mEventList = new HashSet<>();

    @SuppressWarnings("WeakerAccess")
    public ScheduleCriteria() {
    }

    /**
     * Compute millis corresponding to the next multiple of interval between "now" and the next midnight
     */
    public static long getTimestampMillis(long interval) {
        // Returns the instant where the time left to the next local midnight is a whole multiple
        // of interval. Example: interval 3600000 at 22:15:00 leaves 6300000 ms to midnight.
        // 6300000 % 3600000 = 2700000, so the result is 23:00:00. If less than one interval is
        // left, the result is midnight itself. An interval of 0 throws ArithmeticException on the
        // modulo.
        final long now = System.currentTimeMillis();

        // Locale.FRANCE affects only calendar conventions. The time zone is still the device
        // default.
        Calendar calendar = Calendar.getInstance(Locale.FRANCE);
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        // This set call leaves the milliseconds field unchanged, so the next lines truncate to
        // whole seconds after moving to the next day.
        calendar.set(year, month, day, 0, 0, 0);
        calendar.add(Calendar.DATE, 1);
        long midnight = (calendar.getTimeInMillis() / 1000) * 1000;
        long deltaToMidnight = midnight - now;

        // Now
        long timestampMillis = now;

        // Next multiple of interval
        if (deltaToMidnight >= interval) {
            timestampMillis += (deltaToMidnight % interval);
        } else {
            timestampMillis = midnight;
        }

        // Remove millis
        timestampMillis = (timestampMillis / 1000) * 1000;

        return timestampMillis;
    }

    @Override
    public String toString() {
        return "ScheduleCriteria{" +
                "mId=" + mId +
                ", mTriggerId=" + mTriggerId +
                ", mStartTimestamp=" + TimeUtils.formatTimestamp(mStartTimestamp, Locale.getDefault()) +
                ", mOverrideDeadline=" + mOverrideDeadline +
                ", mIsChargingRequired=" + mIsChargingRequired +
                ", mIsDeviceIdleRequired=" + mIsDeviceIdleRequired +
                ", mRequiredNetworkType=" + mRequiredNetworkType +
                ", mIsExactTimeRequired=" + mIsExactTimeRequired +
                ", mDozeAuthorized=" + mDozeAuthorized +
                ", mEventList=" + mEventList +
                '}';
    }

    /**
     * Returns null for an empty set; otherwise returns ordinals joined by ';' in HashSet iteration
     * order, e.g. "2;5". substring drops the trailing separator.
     */
    private String eventListToString(HashSet<EQKpiEvents> mEventList) {
        if (mEventList.size() == 0) {
            return null;
        } else {
            StringBuilder eventString = new StringBuilder();
            for (EQKpiEvents event : mEventList) {
                eventString.append(event.ordinal());
                eventString.append(";");
            }

            return eventString.substring(0, eventString.length() - 1);
        }
    }

    /**
     * A null string leaves the set unchanged. An empty token, text that is not a number, or an
     * ordinal outside EQKpiEvents throws while parsing or indexing.
     */
    private void eventStringToList(HashSet<EQKpiEvents> eventList, String eventString) {
        if (eventString != null) {
            String[] eventArray = eventString.split(";");
            for (String event : eventArray) {
                eventList.add(EQKpiEvents.values()[Integer.parseInt(event)]);
            }
        }
    }

    /**
     * Copy constructor. The network type is copied as is, and the event set is not copied.
     */
    public ScheduleCriteria(ScheduleCriteria schedule) {
        // Also copies the id, so the copy keeps the same primary key. Each flag is rebuilt from
        // its boolean, so any stored value other than 1 becomes 0.
        this(
                schedule.getId(),
                schedule.getTriggerId(),
                schedule.getStartTimestamp(),
                schedule.getOverrideDeadline(),
                schedule.isChargingRequired() ? 1 : 0,
                schedule.isDeviceIdleRequired() ? 1 : 0,
                schedule.getRequiredNetworkType(),
                schedule.isExactTimeRequired() ? 1 : 0,
                schedule.isDozeAuthorized() ? 1 : 0
        );
    }

    /**
     * Passes id 0 so the generated key is left for the database to assign on insert.
     */
    public ScheduleCriteria(int triggerId, long startTimestamp, long overrideDeadline, int isChargingRequired, int isDeviceIdleRequired, int requiredNetworkType, int isExactTimeRequired, int dozeAuthorized) {
        this(0, triggerId, startTimestamp, overrideDeadline, isChargingRequired, isDeviceIdleRequired, requiredNetworkType, isExactTimeRequired, dozeAuthorized);
    }

    private ScheduleCriteria(int id, int triggerId, long startTimestamp, long overrideDeadline, int isChargingRequired, int isDeviceIdleRequired, int requiredNetworkType, int isExactTimeRequired, int dozeAuthorized) {
        mId = id;
        mTriggerId = triggerId;
        mStartTimestamp = startTimestamp;
        mOverrideDeadline = overrideDeadline;
        mIsChargingRequired = isChargingRequired;
        mIsDeviceIdleRequired = isDeviceIdleRequired;
        mRequiredNetworkType = requiredNetworkType;
        mIsExactTimeRequired = isExactTimeRequired;
        mDozeAuthorized = dozeAuthorized;
    }

    /**
     * Boxes the int field, so the result is never null.
     */
    public Integer getId() {
        return mId;
    }

    public long getOverrideDeadline() {
        return mOverrideDeadline;
    }

    public int getRequiredNetworkType() {
        return mRequiredNetworkType;
    }

    public long getStartTimestamp() {
        return mStartTimestamp;
    }

    public int getTriggerId() {
        return mTriggerId;
    }

    public boolean isChargingRequired() {
        return mIsChargingRequired == 1;
    }

    public boolean isDeviceIdleRequired() {
        return mIsDeviceIdleRequired == 1;
    }

    public boolean isDozeAuthorized() {
        return mDozeAuthorized == 1;
    }

    public boolean isExactTimeRequired() {
        return mIsExactTimeRequired == 1;
    }

    /**
     * Any nonzero network type counts as required, whatever the value.
     */
    public boolean isNetworkRequired() {
        return mRequiredNetworkType != 0;
    }

    public void setDozeAuthorized(boolean dozeAuthorized) {
        this.mDozeAuthorized = booleanToInt(dozeAuthorized);
    }

    public void setId(int id) {
        mId = id;
    }

    public void setIsDeviceIdleRequired(boolean isDeviceIdleRequired) {
        this.mIsDeviceIdleRequired = booleanToInt(isDeviceIdleRequired);
    }

    public void setIsExactTimeRequired(boolean isExactTimeRequired) {
        this.mIsExactTimeRequired = booleanToInt(isExactTimeRequired);
    }

    /**
     * Stores an absolute time, now plus millis. setOverrideDeadline, by contrast, stores its
     * argument as given.
     */
    public void setMinimumLatency(long millis) {
        this.mStartTimestamp = System.currentTimeMillis() + millis;
    }

    public void setOverrideDeadline(long millis) {
        mOverrideDeadline = millis;
    }

    public void setRequiredNetworkType(int requiredNetworkType) {
        mRequiredNetworkType = requiredNetworkType;
    }

    public void setRequiresCharging(boolean requiresCharging) {
        mIsChargingRequired = booleanToInt(requiresCharging);
    }

    public void setStartTimestamp(long startTimestamp) {
        mStartTimestamp = startTimestamp;
    }

    public void setTriggerId(int triggerId) {
        this.mTriggerId = triggerId;
    }

    private int booleanToInt(boolean value) {
        return value ? 1 : 0;
    }
}
