/*
 * Runs app startup initializers: it reads the InitializationProvider's manifest meta-data, treats
 * each entry whose value equals the startup marker string as an Initializer class name, and
 * creates those components after their dependencies. Results are cached per class in mInitialized,
 * so a later request returns the stored value instead of creating it again, and a set of
 * in-progress classes detects dependency cycles. getInstance hands out one shared instance, and
 * getOrInitialize holds LOCK for on-demand lookups.
 */
package app.startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.startup.InitializationProvider;
import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tracing.SectionTracer;

public final class AppInitializer {
    public static volatile AppInitializer sInstance;

    public static final Object LOCK = new Object();

    public final Context mContext;

    public final Set<Class<? extends Initializer<?>>> mDiscovered;

    public final Map<Class<?>, Object> mInitialized;

    public AppInitializer(@NonNull Context context) {
        // Only the application context is kept, so a passed Activity is not retained.
        mContext = context.getApplicationContext();
        mDiscovered = new HashSet<>();
        mInitialized = new HashMap<>();
    }

    @NonNull
    public static AppInitializer getInstance(@NonNull Context context) {
        // Double-checked locking on the volatile field: the first caller's context creates the
        // instance, and contexts passed later are ignored.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public void discoverAndInitialize() {
        try {
            SectionTracer.beginSection("Startup");
            ComponentName provider =
                    new ComponentName(
                            mContext.getPackageName(), InitializationProvider.class.getName());
            // GET_META_DATA is needed for metaData to be filled; a missing provider component is
            // rethrown as StartupException.
            ProviderInfo providerInfo =
                    mContext
                            .getPackageManager()
                            .getProviderInfo(provider, PackageManager.GET_META_DATA);
            Bundle metadata = providerInfo.metaData;
            discoverInitializers(metadata);
        } catch (PackageManager.NameNotFoundException exception) {
            throw new StartupException(exception);
        } finally {
            SectionTracer.endSection();
        }
    }

    public void discoverInitializers(@Nullable Bundle metadata) {
        @StringRes int resourceId = StartupConstants.resId;
        String startup = mContext.getString(resourceId);
        if (metadata != null) {
            try {
                String key;
                String value;
                Set<Class<?>> initializing = new HashSet<>();
                Set<String> keys = metadata.keySet();
                for (String s : keys) {
                    key = s;
                    value = metadata.getString(key, null);
                    // An entry qualifies only when its value equals the string at
                    // StartupConstants.resId; its key must then be a loadable class name, else
                    // StartupException, and classes that are not an Initializer are skipped
                    // silently.
                    if (startup.equals(value)) {
                        Class<?> clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            mDiscovered.add((Class<? extends Initializer<?>>) clazz);
                        }
                    }
                }

                // All discovered classes share one initializing set, so a cycle spanning several
                // of them is caught.
                for (Class<? extends Initializer<?>> component : mDiscovered) {
                    doInitialize(component, initializing);
                }
            } catch (ClassNotFoundException exception) {
                throw new StartupException(exception);
            }
        }
    }

    @NonNull
    public <T> T getOrInitialize(@NonNull Class<? extends Initializer<?>> component) {
        synchronized (LOCK) {
            Object instance = mInitialized.get(component);
            if (instance == null) {
                instance = doInitialize(component, new HashSet<Class<?>>());
            }
            return (T) instance;
        }
    }

    @NonNull
    public final <T> T doInitialize(@NonNull Class<? extends Initializer<?>> component,
                                    @NonNull Set<Class<?>> initializing) {
        boolean traceEnabled = SectionTracer.isEnabled();
        try {
            if (traceEnabled) {
                SectionTracer.beginSection(component.getSimpleName());
            }
            // A class already in initializing is on the current dependency chain: with A depending
            // on B and B on A, the walk A, B, A hits this check.
            if (initializing.contains(component)) {
                String message = String.format("Cannot initialize %s. Cycle detected.",
                        component.getName()
                );
                throw new IllegalStateException(message);
            }
            Object result;
            if (!mInitialized.containsKey(component)) {
                initializing.add(component);
                try {
                    // Needs a no-argument constructor; any failure here, in dependencies or in
                    // create, including a nested cycle error, is wrapped in StartupException.
                    Object instance = component.getDeclaredConstructor().newInstance();
                    Initializer<?> initializer = (Initializer<?>) instance;
                    List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();

                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer<?>> dependency : dependencies) {
                            if (!mInitialized.containsKey(dependency)) {
                                doInitialize(dependency, initializing);
                            }
                        }
                    }
                    // create runs only after every dependency is in mInitialized, and the class is
                    // marked done only after create returns.
                    result = initializer.create(mContext);

                    initializing.remove(component);
                    mInitialized.put(component, result);
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            } else {
                result = mInitialized.get(component);
            }
            return (T) result;
        } finally {
            SectionTracer.endSection();
        }
    }

    @NonNull
    public <T> T resolve(@NonNull Class<? extends Initializer<T>> component) {
        return getOrInitialize(component);
    }

    public boolean isInitialized(@NonNull Class<? extends Initializer<?>> component) {
        // Answers from mDiscovered, so it is true for classes found in meta-data and false for
        // classes only created through getOrInitialize or resolve.
        return mDiscovered.contains(component);
    }
}
