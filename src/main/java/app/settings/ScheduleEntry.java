package app.settings;

/**
 * One weekly period of a schedule: a day of the week (as {@link java.util.Calendar#DAY_OF_WEEK},
 * 1 Sunday to 7 Saturday) with a start and an end time of day ("HH:mm").
 */
public class ScheduleEntry {

    private final int dayOfWeek;
    private final String startTime;
    private final String endTime;

    public ScheduleEntry(int dayOfWeek, String startTime, String endTime) {
        this.dayOfWeek = dayOfWeek;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        return "ScheduleEntry{dayOfWeek=" + dayOfWeek + ", start=" + startTime + ", end=" + endTime + '}';
    }
}
