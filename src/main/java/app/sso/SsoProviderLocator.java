/*
 * Finds the content URI of a signature-matching SSO content provider and caches it in a static
 * field. findProvider scans installed providers and then checks the chosen provider's reported
 * version against minVersion. If no provider passes, it enables this app's own provider and
 * searches again, recursing a bounded number of times. getProviderUri returns null in device idle
 * mode, and refreshUri forces a new scan.
 */
package app.sso;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.LocalServerSocket;
import android.net.Uri;
import android.os.PowerManager;

import java.util.List;

/**
 * Provides the uri needed to query the SSO content provider through the {@link android.content.ContentResolver}
 */
public class SsoProviderLocator {

    /**
     * Stays null while no provider is found, so each getProviderUri call scans again until one is.
     */
    public static Uri cachedUri = null;
    public static Object waitLock;
    public static int maxAttempts=3;
    /**
     * Counts enabling tries through the recursive findProvider calls of one search.
     */
    public static int attempts=0;
    public static int minVersion = 25;

    /**
     * Queries baseUri + "/version" and reads the int column "n" of the first row. It returns -1
     * for a null or empty cursor or any exception, so a provider that cannot be reached counts as
     * too old. The cursor is closed in every case.
     */
    public static int queryVersion(Uri baseUri, Context context) {
        int ssov = -1;
        Cursor c = null;
        try {
            // Query version
            Uri uri = Uri.withAppendedPath(baseUri, "version");
            c = context.getContentResolver().query(uri, null, null, null, null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                int columnIndex = c.getColumnIndex("n");
                ssov = c.getInt(columnIndex);
            }

        } catch (Exception e) {
            // ignore
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ssov;
    }

    /**
     * @param context Valid {@link Context}
     * @return uri to use with the current {@link android.content.ContentResolver} to use remote sso content provider
     */
    public static Uri getProviderUri(Context context) {
        // In idle mode the cache is neither read nor updated.
        if (isDeviceIdle(context)) {
            return null;
        } else {
            if (cachedUri == null) {
                cachedUri = findProvider(context);
            }
            return cachedUri;
        }
    }

    public static Uri findProvider(Context context) {
        Uri baseUri = null;
        try {
            final List<ProviderInfo> providers = context.getPackageManager().queryContentProviders(null, 0, PackageManager.MATCH_DIRECT_BOOT_UNAWARE);
            if (providers != null) {
                for (final ProviderInfo provider : providers) {
                    // Test if it is a sso content provider
                    if (provider.authority.startsWith("com.orange.authentication.ssocontentprovider"))
                        // Only providers with the same signature are accepted
                        if (context.getPackageManager().checkSignatures(context.getPackageName(), provider.packageName)
                                == PackageManager.SIGNATURE_MATCH) {

                            Uri tmpBaseUri = Uri.parse("content://" + provider.authority);
                            // The first signature-matching provider is kept as it is. A later one
                            // replaces it only if it reports at least minVersion, and the loop
                            // then stops. Example: A at version 20 and then B at version 30 gives
                            // B; if B reported 20, A stays and is checked below.
                            if (baseUri != null) {
                                int providerVersion = queryVersion(tmpBaseUri, context);
                                if (providerVersion >= minVersion) {
                                    new StringBuilder().append("warning: more than 1 SSO content providers enabled, selecting sso version:").append(providerVersion);
                                    baseUri = tmpBaseUri;
                                    break;
                                }
                            } else {
                                baseUri = tmpBaseUri;
                            }
                        }
                }
            }
        } catch (Exception e) {
            new StringBuilder().append("Android device overloaded, too many content providers or huge content providers, unable to get remote previous sso content provider: ").append(e.getMessage());
            // fall back to resolving the provider of this package directly
            PackageManager pm = context.getPackageManager();
            // The fallback looks only for this app's own authority, the prefix plus the package
            // name.
            ProviderInfo p = pm.resolveContentProvider("com.orange.authentication.ssocontentprovider." + context.getPackageName(), 0);
            if (p != null) {
                baseUri = Uri.parse("content://" + p.authority);
            } else {
                baseUri = null;
            }
        }

        if (baseUri != null)  {
            // ensure this sso content provider is compatible enough with this sdk version
            int providerVersion = queryVersion(baseUri, context);
            // Example: -1 from an unreachable provider is below 25, so the URI is discarded.
            if (providerVersion < minVersion) {
                baseUri = null;
            }
        }
        if (baseUri == null) {

            // Try to enable the own sso content provider, a limited number of times
            if (attempts < maxAttempts) {
                // Each nested call increments before recursing, so with maxAttempts 3 at most
                // three enabling tries happen down the chain; the deepest call skips this block
                // and returns.
                attempts++;
                try {
                    // Binding this local socket name throws if the name is already bound, and that
                    // sends control to the wait-and-rescan branch.
                    LocalServerSocket enableTry = new LocalServerSocket("com.orange.authentication.ssocontentprovider");
                    ComponentName componentName = new ComponentName(context.getPackageName(), "com.orange.authentication.lowLevelApi.impl.SsoContentProvider");

                    context.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    enableTry.close();

                    PackageManager pm = context.getPackageManager();
                    ProviderInfo p = pm.resolveContentProvider("com.orange.authentication.ssocontentprovider." + context.getPackageName(), 0);
                    if (p != null) {
                        baseUri = Uri.parse("content://" + p.authority);
                    }
                    // Still not found => search again
                    if (baseUri == null) {
                        baseUri = SsoProviderLocator.findProvider(context);
                    }
                } catch (Exception e) {
                    // wait a little, then search again
                    waitLock = new Object();
                    try {
                        synchronized (waitLock) {
                            waitLock.wait(50);
                        }
                    } catch (Exception ewait) {

                    }
                    baseUri = findProvider(context);
                }
            }
        }
        // Each call resets the counter as it returns, so the next search starts with the full
        // number of tries.
        attempts = 0;

        if (baseUri != null) {
            new StringBuilder().append("sso version:").append(queryVersion(baseUri, context));
        }

        return baseUri;
    }

    public static boolean isDeviceIdle(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // True while the device is in Doze idle mode.
        return pm.isDeviceIdleMode();

    }

    /**
     * Rescans even in idle mode and replaces the cache, possibly with null.
     */
    public static void refreshUri(Context context) {
        cachedUri = findProvider(context);
    }
}
