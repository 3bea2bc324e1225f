/*
 * Integer resource identifiers kept as constants, the last taken from the app's generated
 * dimension resources.
 */
package app.resources5;

public final class LayoutResIds
{
    public static final int firstId = 2131166378;
    public static final int secondId = 2131166381;
    public static final int thirdId = 2131166382;
    /** Size of the widget's gauge bitmap. */
    public static final int widgetIconSize = com.orange.orangeetmoi.R.dimen.widget_icon_size;
}
