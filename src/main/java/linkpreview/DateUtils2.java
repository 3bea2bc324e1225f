package linkpreview;

/**
 * Ages of the stored conversation data.
 */
public final class DateUtils2 {

    /** After this long (ms) the stored conversations are fetched again in full. */
    public static final long SYNC_VALIDITY = 24L * 60L * 60L * 1000L;

    private DateUtils2() {
    }

    /** The given sync time is unknown (0) or older than SYNC_VALIDITY. */
    public static boolean isOutdated(long syncTime) {
        return syncTime <= 0 || System.currentTimeMillis() - syncTime > SYNC_VALIDITY;
    }
}
