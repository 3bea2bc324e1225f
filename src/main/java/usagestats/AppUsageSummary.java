package usagestats;

/**
 * Use of one application summed over a period: time in the foreground in seconds and number of
 * launches.
 */
public class AppUsageSummary {

    public final String packageName;
    public final int duration;
    public final int launches;

    public AppUsageSummary(String packageName, int duration, int launches) {
        this.packageName = packageName;
        this.duration = duration;
        this.launches = launches;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * @return time in the foreground, in seconds
     */
    public int getDuration() {
        return duration;
    }

    public int getLaunches() {
        return launches;
    }
}
