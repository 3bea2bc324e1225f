/*
 * Lists the apps installed on the device and keeps those that every given filter allows. Each kept
 * platform ApplicationInfo is converted into the model ApplicationInfo by the
 * ApplicationInfoLoader, in the order the package manager returns them.
 */
package app.loader;

import android.content.Context;

import com.v3d.zalveren.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

import app.appcheck.ApplicationFilter;
import app.info.ApplicationInfoLoader;

public class InstalledAppLoader
{
  public final Context context;
  public final ApplicationInfoLoader converter;
  
  public InstalledAppLoader(Context context, ApplicationInfoLoader appInfoConverter)
  {
    this.context = context;
    this.converter = appInfoConverter;
  }
  
  public InstalledAppLoader(Context context)
  {
    this(context, new ApplicationInfoLoader(context));
  }
  
  public ArrayList<ApplicationInfo> getInstalledApps(ApplicationFilter... filters)
  {
    // Flag 0 asks the package manager for the basic application records with no optional extra
    // data.
    return filterApps(this.context.getPackageManager().getInstalledApplications(0), filters);
  }
  
  public final ArrayList<ApplicationInfo> filterApps(List<android.content.pm.ApplicationInfo> appList, ApplicationFilter... filters)
  {
    ArrayList<ApplicationInfo> installedAppList = new ArrayList<ApplicationInfo>();
    for (android.content.pm.ApplicationInfo appInfo : appList) {
      // With no filters matchesAll returns true, so every installed app is converted.
      if (matchesAll(appInfo, filters)) {
        installedAppList.add(this.converter.toAppInfo(appInfo));
      }
    }
    return installedAppList;
  }
  
  /**
   * Filters are asked in array order, and the first refusal ends the check, so later filters are
   * not consulted.
   */
  public final boolean matchesAll(android.content.pm.ApplicationInfo appInfo, ApplicationFilter... filters)
  {
    if (filters.length > 0)
    {
      for (ApplicationFilter filter : filters)
      {
        if (!filter.isAllowed(this.context, appInfo)) {
          return false;
        }
      }
    }
    return true;
  }
}
