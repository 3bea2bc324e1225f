package com.v3d.zalveren.internal.provider.impl.applications.usage.source.filter;

import java.util.ArrayList;
import java.util.List;

import app.launcher.LauncherPackages;
import app.usage10.ApplicationUsageBucket;

/**
 * Class responsible to filter the foreground applications:
 * the packages rejected by {@link LauncherPackages} and the system UI are ignored.
 */
public class ForegroundApplicationFilter
{
    /**
     * Packages this object reports as launcher packages are excluded from the foreground usage.
     */
    public final LauncherPackages packageBlocker;

    /**
     * The system UI is always excluded, whatever the launcher check says.
     */
    public static final List<String> ignoredPackages = new ArrayList<String>() {{
        add("com.android.systemui");
    }};

    public ForegroundApplicationFilter(LauncherPackages packageBlocker) {
        this.packageBlocker = packageBlocker;
    }

    /**
     * Returns a new list, leaves the input unchanged, and keeps the input order; an empty input
     * gives an empty list.
     */
    public ArrayList<ApplicationUsageBucket> filter(ArrayList<ApplicationUsageBucket> usages) {
        ArrayList<ApplicationUsageBucket> usageFiltered = new ArrayList();
        for(ApplicationUsageBucket usage : usages) {
            if(isAllowedPackage(usage.getPackageName()))
                usageFiltered.add(usage);
        }

        return usageFiltered;
    }

    /**
     * A package is allowed only if it is neither a launcher package nor in ignoredPackages.
     */
    public boolean isAllowedPackage(String packageName) {
        // Test if the application is not blacklisted
        return !packageBlocker.isLauncherPackage(packageName) && !ignoredPackages.contains(packageName);
    }
}
