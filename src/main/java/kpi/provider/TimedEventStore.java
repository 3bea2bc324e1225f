package kpi.provider;

import java.util.ArrayList;

/**
 *  Interface defining methods to access a time-indexed event buffer.
 */
public interface TimedEventStore<T extends TimedEventStore.TimeRange>
{
    /**
     * Flush the internal buffer
     */
    void flush();

    /**
     * Reset current buffer
     */
    void reset();

    /**
     * Return the list of element in the internal buffer that match the time range.
     *
     * @param start Start time
     * @param end End time
     * @return a list of element matching time range
     */
    ArrayList<T> getEventsBetween(long start, long end);

    /**
     * This interface declares getter for a TimeRange object.
     */
    interface TimeRange
    {
        /**
         * @return event start timestamp
         */
        long getStartTime();

        /**
         * @return event end timestamp
         */
        long getEndTime();
    }
}
