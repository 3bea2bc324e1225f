/*
 * Exposes one array resource id as a constant fixed at class load.
 */
package app.res.constants;

import com.orange.orangeetmoi.R;

public final class ExtraResourceIds
{
    public static final int resId;

    static {
        resId = R.array.app_kpis_items;
    }
}
