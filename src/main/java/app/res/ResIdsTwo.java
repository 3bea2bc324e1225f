/*
 * Holds two int constants, the first taken from a view id in the generated R class.
 */
package app.res;

import com.orange.orangeetmoi.R;

public final class ResIdsTwo {
    public static final int id = R.id.exittv;
    public static final int id2 = 2131166327;
}
