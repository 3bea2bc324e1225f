/*
 * Contract a host supplies to the speed test: its context, settings, icon and label resources, app
 * name, and upper and lower limits.
 */
package speedtest;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface SpeedTestHost {

    Context getContext();

    SpeedTestSettings getSettings();

    int getIconRes();

    Drawable getIcon();

    int getLabelRes();

    String getAppName();

    int getUpperLimit();

    int getLowerLimit();

}
