package core;

/**
 * Accessibility strings of expandable blocks.
 */
public final class CoreStringsIds {
    public static final int collapsed = com.orange.orangeetmoi.R.string.core_collapsed;
    public static final int expanded = com.orange.orangeetmoi.R.string.core_expanded;

    private CoreStringsIds() {
    }
}
