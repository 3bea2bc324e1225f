package time;

import java.text.ParseException;
import java.util.Calendar;

/**
 * Dates of the weekly schedules.
 */
public final class DateUtils2 {

    private DateUtils2() {
    }

    /**
     * @param dayOfWeek day as {@link Calendar#DAY_OF_WEEK} (1 Sunday to 7 Saturday)
     * @param time time of day, "HH:mm" or "HH:mm:ss"
     * @return the timestamp of that day and time in the current week (local time zone)
     * @throws ParseException when the time is not of that form
     */
    public static long toTimestamp(int dayOfWeek, String time) throws ParseException {
        if (time == null) {
            throw new ParseException("Missing time", 0);
        }
        String[] fields = time.trim().split(":");
        if (fields.length < 2 || fields.length > 3) {
            throw new ParseException("Invalid time: " + time, 0);
        }
        int[] values = new int[3];
        for (int i = 0; i < fields.length; i++) {
            try {
                values[i] = Integer.parseInt(fields[i]);
            } catch (NumberFormatException e) {
                throw new ParseException("Invalid time: " + time, i);
            }
        }
        if (values[0] < 0 || values[0] > 24 || values[1] < 0 || values[1] > 59 || values[2] < 0 || values[2] > 59) {
            throw new ParseException("Invalid time: " + time, 0);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        calendar.set(Calendar.HOUR_OF_DAY, values[0]);
        calendar.set(Calendar.MINUTE, values[1]);
        calendar.set(Calendar.SECOND, values[2]);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
