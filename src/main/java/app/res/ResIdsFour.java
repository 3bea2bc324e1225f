/*
 * Exposes four view ids from the generated R class as constants of this class.
 */
package app.res;

import com.orange.orangeetmoi.R;

public final class ResIdsFour {
    public static final int rate = R.id.rate;
    public static final int ribout = R.id.ribout;
    public static final int ribin = R.id.ribin;
    public static final int rawStatusTV = R.id.rawStatusTV;
}
