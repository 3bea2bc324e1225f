package ticketing;

import java.util.Objects;

import config2.TicketSettings;

/**
 * Tells whether two ticket configurations are the same (both absent counts as the same).
 */
public final class TicketComparator {

    private TicketComparator() {
    }

    public static boolean isSame(TicketSettings first, TicketSettings second) {
        return Objects.equals(first, second);
    }
}
