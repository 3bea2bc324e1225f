/*
 * Exposes one string resource id from the generated R class as a constant.
 */
package app.res;

import com.orange.orangeetmoi.R;

public final class ResIdsSingle {
    public static final int id = R.string.main_callout_error_content1;
}
