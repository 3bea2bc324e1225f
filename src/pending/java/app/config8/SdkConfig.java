/*
 * Abstract SDK configuration whose static entry points hand creation, the default instance and
 * initialization to ConfigFactory. init is synchronized on the class, so concurrent calls run one
 * at a time.
 */
package app.config8;

import android.content.Context;

import sdk.ConfigFactory;

public abstract class SdkConfig
{

    public static SdkConfig create( SdkEnvironment config )
    {
        return ConfigFactory.createConfig(config);
    }

    public static SdkConfig getDefault( )
    {
        return ConfigFactory.getDefaultConfig();
    }

    public static synchronized void init( Context context )
    {
        ConfigFactory.initialize( context );
    }

    public abstract Context getContext( );

    public abstract String getAppId( );

    public abstract SdkEnvironment getSettings( );

    /**
     * T may be any subtype of the class passed, so the caller picks the static type of the result.
     */
    public abstract <T> T getService( Class<? super T> serviceClass );
}
