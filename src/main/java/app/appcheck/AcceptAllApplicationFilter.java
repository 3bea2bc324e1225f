package app.appcheck;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Lets every installed application through.
 */
public class AcceptAllApplicationFilter implements ApplicationFilter {

    @Override
    public boolean isAllowed(Context context, ApplicationInfo applicationInfo) {
        return true;
    }
}
