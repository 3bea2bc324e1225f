/*
 * Exposes four string resource ids as constants, assigned once in the static initializer so each
 * holds the value the generated R class supplies.
 */
package app.res.constants;

import com.orange.orangeetmoi.R;

public final class StringResourceIds
{
    public static final int titleResId;
    public static final int messageResId;
    public static final int buttonResId;
    public static final int iconResId;

    static {
        titleResId = R.string.app_main_done;
        messageResId = R.string.app_permission_contacts;
        buttonResId = R.string.app_measure_nodata_dialog_settings;
        iconResId = R.string.app_main_report_state;
    }
}
