/*
 * Collects SDK settings in public mutable fields and turns them into an SdkEnvironment through
 * ConfigImpl. Region starts as NONE, appKey and inputStream as null, and properties and
 * interceptors as empty collections.
 */
package app.config8;

import android.content.Context;

import plugin.Interceptor2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import environment.ConfigImpl;

public final class ConfigBuilder
{

    public Region region = Region.NONE;
    public String appKey;
    public InputStream inputStream;
    public final Map<String, String> properties = new HashMap<>( );
    public final List<Interceptor2> interceptors = new ArrayList<>( );

    /**
     * The current field values are passed on each call, so the builder can be changed and built
     * again; the last ConfigImpl argument is always null.
     */
    public SdkEnvironment build( Context context )
    {
        return new ConfigImpl(
            context,
            appKey,
            region,
            inputStream,
            properties,
            interceptors,
            null
        );
    }

    /**
     * Only the input stream has a chained setter; the other fields are assigned directly.
     */
    public ConfigBuilder setInputStream( InputStream inputStream )
    {
        this.inputStream = inputStream;
        return this;
    }
}
