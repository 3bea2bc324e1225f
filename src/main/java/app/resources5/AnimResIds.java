package app.resources5;

/**
 * Integer animation resource identifier; the value must match the generated resource table.
 */
public final class AnimResIds
{
    public static final int firstId = 2131230973;
    /** Back arrow of the toolbars' navigation button. */
    public static final int backArrow = com.orange.orangeetmoi.R.drawable.navigation_back;
}
