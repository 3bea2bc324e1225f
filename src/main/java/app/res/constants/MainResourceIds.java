/*
 * Exposes a view id and a raw integer id as constants, both assigned once at class load.
 */
package app.res.constants;

import com.orange.orangeetmoi.R;

public final class MainResourceIds
{
    public static final int titleResId;
    public static final int messageResId;

    static {
        titleResId = R.id.main_title;
        messageResId = 2130969615;
    }
}
