package app.appcheck;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Decides whether an installed application is loaded.
 */
public interface ApplicationFilter {

    boolean isAllowed(Context context, ApplicationInfo applicationInfo);
}
