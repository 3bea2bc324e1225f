package scheduling2;

/**
 * A span of time given by its start instant and its duration in milliseconds.
 * Windows are produced by {@link DelayScheduler#findWindow(long, int, java.util.List) findWindow}
 * while locating the slot of the weekly schedule around a reference instant. The end is
 * always derived as {@code startMillis + durationMillis}.
 */
public final class TimeWindow {

    /**
     * Immutable fields; the end is never stored, only derived from these two values.
     */
    public final long startMillis;
    public final long durationMillis;

    /**
     * Creates a window beginning at {@code startMillis} and lasting
     * {@code durationMillis} milliseconds. No validation is performed here.
     *
     * @param startMillis    the window start as epoch milliseconds
     * @param durationMillis the window length in milliseconds
     */
    public TimeWindow(long startMillis, long durationMillis) {
        // Nothing is validated, so a negative duration or a start near Long.MAX_VALUE is kept as
        // given.
        this.startMillis = startMillis;
        this.durationMillis = durationMillis;
    }

    /** @return the window end as epoch milliseconds ({@code start + duration}). */
    public long getEnd() {
        // Example: start 1000 and duration 500 give an end of 1500; the sum can overflow for
        // extreme values.
        return startMillis + durationMillis;
    }

    /** @return the window start as epoch milliseconds. */
    public long getStart() {
        return startMillis;
    }

    /** @return the window length in milliseconds. */
    public long getDuration() {
        return durationMillis;
    }
}
