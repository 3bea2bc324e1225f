package com.orange.orangeetmoi;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.ProviderInfo;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import app.common3.PreferencesUtils;
import app.module.ApplicationModule;
import com.google.firebase.provider.FirebaseInitProvider;
import com.orange.authentication.manager.ClientAuthenticationManager;
import com.orange.care.core.business.authent.AuthentManager;
import java.lang.reflect.Field;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's part: on a device, the providers that start libraries (Firebase, androidx.startup's
 * process lifecycle; both in the manifest) are created as the process starts, before
 * Application.onCreate; Robolectric creates providers only when they are first asked for.
 * Retrofit runs enqueued calls' callbacks on the main thread, as on a device.
 * The app's settings are pointed at this machine before the app starts, and the sign-in and catalog
 * managers that the app keeps in statics are dropped, as a new process would start without them.
 */
@Implements(Application.class)
public class HostApplicationShadow extends ShadowApplication {

    @RealObject private Application application;

    @Implementation
    protected void onCreate() throws Exception {
        // Retrofit picks its platform once, from java.vm.name: on a device ("Dalvik") it runs the
        // callbacks of enqueued calls on the main thread, where under the JVM it runs them on OkHttp's.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // Each test's application is a new process to the app: the sign-in manager it keeps in a
        // static belongs to the previous one.
        Field current = AuthentManager.class.getDeclaredField("current");
        current.setAccessible(true);
        current.set(null, null);
        // So is the sign-in library's session in memory.
        ClientAuthenticationManager.setIdentity(null);
        // So is the applications catalog's manager, built on the previous one's settings.
        ApplicationModule.INSTANCE.cleanAllData();
        start(new FirebaseInitProvider(), "com.orange.orangeetmoi.firebaseinitprovider");
        // androidx.startup keeps what it started in statics, which outlive each test's application:
        // after the first, the process lifecycle is attached to the new application directly.
        if (AppInitializer.getInstance(application).isEagerlyInitialized(ProcessLifecycleInitializer.class)) {
            // ...and the process lifecycle still counts the previous application's activities.
            ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
            set(owner, "startedCounter", 0);
            set(owner, "resumedCounter", 0);
            set(owner, "pauseSent", true);
            set(owner, "stopSent", true);
            set(owner, "registry", new LifecycleRegistry(owner));
            new ProcessLifecycleInitializer().create(application);
        } else {
            start(new InitializationProvider(), "com.orange.orangeetmoi.androidx-startup");
        }
        StandInSettings.INSTANCE.pointAtThisMachine();
        // A start after an earlier run of this version keeps the version code that run stored.
        if (Boolean.getBoolean(RAN_BEFORE)) {
            PreferencesUtils.putInt(application, "previous_version_code",
                    application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode);
        }
    }

    /** System property: the app has run before on this device (a test class sets it before its start). */
    public static final String RAN_BEFORE = "host.ranBefore";

    private static void set(Object owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    private void start(ContentProvider provider, String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        info.name = provider.getClass().getName();
        info.packageName = application.getPackageName();
        provider.attachInfo(application, info);
    }
}
