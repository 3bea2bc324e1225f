package res;

/**
 * Dimensions of the scheduling bars.
 */
public final class DimenIds {
    public static final int slotIconMinWidth = com.orange.care.mlb.R.dimen.scheduling_slot_icon_min_width;

    private DimenIds() {
    }
}
