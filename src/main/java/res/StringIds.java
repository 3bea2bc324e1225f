package res;

/**
 * Strings of the scheduling labels.
 */
public final class StringIds {
    public static final int slotDescription = com.orange.care.mlb.R.string.zenlania_slot_description;

    private StringIds() {
    }
}
