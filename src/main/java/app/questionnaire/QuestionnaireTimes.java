package app.questionnaire;

import java.util.Calendar;
import java.util.List;

import app.keys.DateKey;
import app.keys.Key2;
import app.scheduling.params.MultiSourceTaskConfig;
import cell.CellInfo2;

/**
 * Time arithmetic for scheduling questionnaires and periodic tasks. Times are epoch milliseconds,
 * periods are in seconds.
 */
public final class QuestionnaireTimes {

    private QuestionnaireTimes() {
    }

    /**
     * Aligns the run on the period grid: the first multiple of the period (counted from the epoch)
     * at or after the later of now and the requested time. For example, with a period of 3600 s a
     * run asked for 10:20 is placed at 11:00. A period of 0 or less leaves that time unchanged.
     */
    public static long alignToPeriod(long now, int periodSeconds, long requestedTime) {
        long base = Math.max(now, requestedTime);
        if (periodSeconds <= 0) {
            return base;
        }
        long periodMs = periodSeconds * 1000L;
        long aligned = (base / periodMs) * periodMs;
        return aligned < base ? aligned + periodMs : aligned;
    }

    /**
     * Moves an aligned run forward by whole periods until it is no earlier than the requested
     * time, so the delay asked for is respected while the run stays on the grid.
     */
    public static long applyDelay(long alignedTime, int periodSeconds, long requestedTime) {
        if (periodSeconds <= 0 || alignedTime >= requestedTime) {
            return alignedTime;
        }
        long periodMs = periodSeconds * 1000L;
        long periods = (requestedTime - alignedTime + periodMs - 1) / periodMs;
        return alignedTime + periods * periodMs;
    }

    /*
     * Event questionnaires. A CellInfo2 holds (identifier, survey id, redisplay delay, validity
     * duration, max displays per day, triggers) and a MultiSourceTaskConfig the same values as
     * (limit, offset, step, window, size, entries). The launch date is the date of the first
     * date_time trigger; the questionnaire expires validity duration seconds after it.
     */

    /**
     * @return midnight of the current day, in the device's time zone
     */
    public static long getStartOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * @return the date of the first dated trigger, or null when the questionnaire has none
     */
    public static Long firstDate(List<Key2> triggers) {
        if (triggers != null) {
            for (Key2 trigger : triggers) {
                if (trigger instanceof DateKey && ((DateKey) trigger).getDate() != null) {
                    return ((DateKey) trigger).getDate().getTime();
                }
            }
        }
        return null;
    }

    /**
     * @return start plus the validity, or null without a start or a validity
     */
    public static Long expiryOf(Long start, int validitySeconds) {
        if (start == null || validitySeconds <= 0) {
            return null;
        }
        return start + validitySeconds * 1000L;
    }

    public static Long getLaunchDate(CellInfo2 questionnaire) {
        return firstDate(questionnaire.getSubCells());
    }

    public static Long getExpiryTime(CellInfo2 questionnaire) {
        return expiryOf(getLaunchDate(questionnaire), questionnaire.getAreaCode());
    }

    public static boolean isBeforeExpiry(long now, CellInfo2 questionnaire) {
        Long expiry = getExpiryTime(questionnaire);
        return expiry == null || now < expiry;
    }

    /**
     * @return the earliest time the questionnaire may be shown again, the redisplay delay after now
     */
    public static long getNextAllowedTime(long now, CellInfo2 questionnaire) {
        return now + Math.max(0, questionnaire.getMnc()) * 1000L;
    }

    /**
     * @return the time left before the questionnaire expires (0 once expired), or its validity
     * duration when it has no launch date
     */
    public static long getRemainingTime(long now, CellInfo2 questionnaire) {
        Long expiry = getExpiryTime(questionnaire);
        if (expiry == null) {
            return Math.max(0, questionnaire.getAreaCode()) * 1000L;
        }
        return Math.max(0, expiry - now);
    }

    public static Long getFirstDisplayDate(MultiSourceTaskConfig questionnaire) {
        return firstDate(questionnaire.getEntries());
    }

    public static Long getDisplayExpiryTime(MultiSourceTaskConfig questionnaire) {
        return expiryOf(getFirstDisplayDate(questionnaire), questionnaire.getWindow());
    }

    public static boolean isBeforeDisplayExpiry(long now, MultiSourceTaskConfig questionnaire) {
        Long expiry = getDisplayExpiryTime(questionnaire);
        return expiry == null || now < expiry;
    }

    public static long getNextDisplayTime(long now, MultiSourceTaskConfig questionnaire) {
        return now + Math.max(0, questionnaire.getStep()) * 1000L;
    }
}
