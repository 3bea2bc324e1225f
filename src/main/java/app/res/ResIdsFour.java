package app.res;

import com.orange.orangeetmoi.R;

public final class ResIdsFour {
    /**
     * Resource ID constants shared by other classes.
     */
    public static final int id = R.id.rate;
    public static final int id2 = R.id.ribout;
    public static final int id3 = R.id.ribin;
    public static final int id4 = R.id.rawStatusTV;
}
