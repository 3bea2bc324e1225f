/*
 * Exposes one view id from the generated R class as a constant.
 */
package app.res;

import com.orange.orangeetmoi.R;

public final class ResIdsOne {
    public static final int id = R.id.infoIB;
}
