/*
 * Collapses a list of application entries into one entry per UID, then adds fixed entries under
 * reserved UIDs. mergeApplications only delegates to mergeByUid, which keeps the first entry it
 * sees for each UID in list order. The two regex helpers derive dotted prefixes from package
 * names.
 */
package app.loader;

import com.v3d.zalveren.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.log.LogHelper;

public class AppInfoMerger
{
  /**
   * Returns everything up to and including the last dot, so "com.example.app" gives
   * "com.example."; an empty name or one with no dot gives null, because the pattern must end on a
   * dot.
   */
  public final String getPackagePrefix(String packageName)
  {
    Pattern pProto = Pattern.compile("^([a-zA-Z0-9$_]*\\.)*[a-zA-Z0-9_$]*\\.");
    Matcher mProto = pProto.matcher(packageName);
    if (mProto.find()) {
      return mProto.group();
    }
    return null;
  }
  
  /**
   * Returns the leading dotted run that ends in at least one name character: "com.example." gives
   * "com.example", and "com.example.app" comes back whole; an empty name gives null.
   */
  public final String getPackageRoot(String packageName)
  {
    Pattern pProto = Pattern.compile("^([a-zA-Z0-9$_]*\\.)*[a-zA-Z0-9_$]+");
    Matcher mProto = pProto.matcher(packageName);
    if (mProto.find()) {
      return mProto.group();
    }
    return null;
  }
  
  public final HashMap<Integer, ApplicationInfo> mergeByUid(ArrayList<ApplicationInfo> list)
  {
    HashMap<Integer, ApplicationInfo> appsByUid = new HashMap<Integer, ApplicationInfo>();
    ArrayList<Integer> uidSkipList = new ArrayList<Integer>();
    Iterator<ApplicationInfo> localIterator = list.iterator();
    while (localIterator.hasNext())
    {
      ApplicationInfo appInfo = localIterator.next();
      boolean uidSkip = false;
      if (uidSkipList.contains(Integer.valueOf(appInfo.getUid())))
      {
        uidSkip = true;
        
        String nextPackageProto = getPackagePrefix(appInfo.getPackageName());
        if ((nextPackageProto != null) && (!appInfo.getPackageName().startsWith("unqualified"))) {
          appInfo = new ApplicationInfo(appInfo.getUid(), nextPackageProto + "*", "Group ID: " + getPackageRoot(nextPackageProto), "");
        } else {
          appInfo = new ApplicationInfo(appInfo.getUid(), "unqualified", appInfo.getApplicationName(), appInfo.getApplicationVersion());
        }
      }
      if (!uidSkip)
      {
        // Once a UID is recorded, every later entry with the same UID is left out of the map, so
        // the first occurrence wins.
        uidSkipList.add(Integer.valueOf(appInfo.getUid()));
        appsByUid.put(Integer.valueOf(appInfo.getUid()), appInfo);
      }
    }
    // Logged before the reserved entries are added, so the count covers merged apps only.
    LogHelper.debug("V3D-APP-STATS", "App List Size after merge on UID : " + appsByUid.size());
    
    // These puts come last, so they replace any merged entry under the same key; an app with UID
    // 1000 is replaced by the OS Services entry.
    appsByUid.put(Integer.valueOf(-5), new ApplicationInfo(-5, "tethering", "tethering", ""));
    appsByUid.put(Integer.valueOf(-4), new ApplicationInfo(-4, "removed", "Removed", ""));
    appsByUid.put(Integer.valueOf(-1), new ApplicationInfo(-1, "all", "All", ""));
    appsByUid.put(Integer.valueOf(1000), new ApplicationInfo(1000, "com.android.os", "OS Services", ""));
    
    return appsByUid;
  }
  
  public HashMap<Integer, ApplicationInfo> mergeApplications(ArrayList<ApplicationInfo> list)
  {
    return mergeByUid(list);
  }
}
