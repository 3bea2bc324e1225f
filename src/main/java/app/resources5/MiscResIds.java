package app.resources5;

/**
 * Integer resource identifiers referenced by constant name; the values must match the generated
 * resource table.
 */
public final class MiscResIds
{
    public static final int firstId = 2131099995;
    public static final int secondId = 2131099996;
    /** Track of the widget's gauge, light and dark themes. */
    public static final int gaugeTrackColor = com.orange.orangeetmoi.R.color.widget_gauge_track;
    public static final int gaugeTrackColorDark = com.orange.orangeetmoi.R.color.widget_gauge_track_dark;
}
