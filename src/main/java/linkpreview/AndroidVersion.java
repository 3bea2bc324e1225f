package linkpreview;

import android.content.res.Resources;
import android.os.Build;

import com.evdedex.infra.Infra;

/**
 * The platform version this runs on, and the resources of the app's context.
 */
public final class AndroidVersion {

    private AndroidVersion() {
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static Resources getResources() {
        return Infra.instance.getApplicationContext().getResources();
    }
}
