package linkpreview;

import java.util.UUID;

/**
 * Makes the event ids of the messages the consumer sends.
 */
public final class IdGenerator {

    private IdGenerator() {
    }

    /** A new unique event id. */
    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
