/*
 * Read-only view of SDK settings: context, package name, app key, region, named strings with a
 * fallback, and metadata lookup by key.
 */
package app.config8;

import android.content.Context;

public interface SdkEnvironment
{
    Context getContext( );

    String getPackageName();

    String getAppKey();

    String getString( String name, String def );

    String getMetadata( String key );

    Region getRegion();
}
