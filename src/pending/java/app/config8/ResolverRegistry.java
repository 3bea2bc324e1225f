/*
 * Holds a static name-to-Resolver map in a plain HashMap with no synchronization; registering a
 * name again replaces the earlier resolver.
 */
package app.config8;

import java.util.HashMap;
import java.util.Map;

public final class ResolverRegistry
{
    public static final Map<String, Resolver> registry = new HashMap<>();


    public static Map<String, Resolver> getRegistry( ) { return registry; }

    public static void register( String name, Resolver resolver )
    {
        registry.put( name, resolver );
    }

    public interface Resolver
    {
        /**
         * Computes a string from the given SdkEnvironment.
         */
        String resolve( SdkEnvironment config );
    }
}
