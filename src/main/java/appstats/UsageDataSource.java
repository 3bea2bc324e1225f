package appstats;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Reads the application statistics rows of the last period. Rows are keyed by the start of their
 * day, so the period start is moved back to the start of its day.
 */
public class UsageDataSource {

    public final int periodSeconds;

    public UsageDataSource(int periodSeconds) {
        this.periodSeconds = periodSeconds;
    }

    public long getPeriodStart(long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now - periodSeconds * 1000L);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * @param slotIndex SIM slot whose cellular rows are read, with the Wi-Fi rows
     */
    public ArrayList<AppStatisticsCubeModel> read(AppStatsDao dao, Integer slotIndex, long now) {
        return dao.queryCubes(getPeriodStart(now), null, null, null, null, slotIndex);
    }
}
