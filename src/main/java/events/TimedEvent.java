package events;

/**
 * An event that happened at a given instant.
 */
public interface TimedEvent {

    /**
     * @return the time of the event in milliseconds since the epoch
     */
    long getTimestamp();
}
