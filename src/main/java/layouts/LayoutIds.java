/*
 * Keeps layout resource ids as constants for other code.
 */
package layouts;

public final class LayoutIds {
    public static final int layoutResId = 2131559179;
    public static final int notifPanelLayout = com.orange.orangeetmoi.R.layout.notif_panel;
}
