package registry;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import settings.SettingsProvider;
import settingsimpl.DefaultSettingsRegistry;

/**
 * Registry of settings instances, one per name.
 */
@Deprecated
public abstract class SettingsRegistry implements SettingsProvider {

  /**
   * One registry per name for the life of the process; entries are never removed. Guarded by lock,
   * since HashMap is not thread-safe.
   */
  public static final Map<String, SettingsRegistry> instances = new HashMap<String, SettingsRegistry>();

  public static final Object lock = new Object();

  /**
   * Gets the registry named after the application's package.
   * 
   * @param context The context
   * 
   * @return The {@link SettingsRegistry} for the package name
   */
  public static SettingsRegistry getDefaultInstance(Context context) {
    // Prefers the application context so the cached registry does not hold a shorter-lived
    // context; falls back to the given one when it is null.
    Context ctx = context.getApplicationContext();
    if (ctx == null) {
      ctx = context;
    }
    return getInstanceFor(ctx, ctx.getPackageName());
  }

  /**
   * Gets the registry for the given name, creating it on first use.
   * 
   * @param context The SDK {@link Context}
   * @param name The given name for the registry
   * @return The {@link SettingsRegistry} for the given name
   */
  public static SettingsRegistry getInstanceFor(Context context, String name) {
    // Lookup and creation happen under one lock so two threads asking for the same name get the
    // same instance.
    synchronized (lock) {
      SettingsRegistry registry = instances.get(name);
      if (registry == null) {
        registry = new DefaultSettingsRegistry(context, name);
        instances.put(name, registry);
      }
      return registry;
    }
  }

}
