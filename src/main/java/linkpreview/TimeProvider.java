package linkpreview;

/**
 * Times of the conversation as the device shows them.
 */
public final class TimeProvider {

    private TimeProvider() {
    }

    /** The given server time, or now when the server gave none. */
    public static long adjust(long serverTime) {
        return serverTime > 0 ? serverTime : System.currentTimeMillis();
    }
}
