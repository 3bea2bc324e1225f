/*
 * Tracks whether this app holds the usage-stats app op and tells an AccessListener when that
 * changes. onActivated stores the current mode in granted and then subscribes to mode changes for
 * this package. Each onOpChanged reads the mode again and notifies only when it has really
 * flipped. onDeactivated unsubscribes and resets granted to false.
 */
package app.usage3;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import java.util.concurrent.atomic.AtomicBoolean;

import voice.kpi.trigger.StateListener;

/**
 * Allows checking passively if usage access has been revoked or granted.
 */
public class UsageAccessWatcher implements StateListener, AppOpsManager.OnOpChangedListener
{
    public final Context context;
    public final AccessListener listener;
    public final AppOpsManager appOps;
    public final AtomicBoolean granted = new AtomicBoolean(false);

    public UsageAccessWatcher(Context context, AccessListener listener)
    {
        this.context = context;
        this.listener = listener;
        this.appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
    }

    @Override
    public void onActivated()
    {
        if (appOps != null)
        {
            // Read before subscribing, so the first change callback is compared against the real
            // starting value.
            granted.set(hasUsageAccess());
            appOps.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS, context.getPackageName(), this);
        }
    }

    @Override
    public void onDeactivated()
    {
        if (appOps != null)
        {
            appOps.stopWatchingMode(this);
            granted.set(false);
        }
    }

    @Override
    public void onOpChanged(String op, String packageName)
    {
        boolean ok = hasUsageAccess();
        // Succeeds only when the stored value is the opposite of ok, so repeated callbacks with an
        // unchanged mode are dropped; e.g. stored false and ok true sets true and notifies once.
        if (granted.compareAndSet(!ok, ok))
        {
            listener.onAccessChanged(ok);
        }
    }

    public final boolean hasUsageAccess()
    {
        if (appOps != null)
        {
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
            // Any other mode, MODE_DEFAULT included, counts as not granted.
            return mode == AppOpsManager.MODE_ALLOWED;
        }
        return false;
    }

    public interface AccessListener
    {
        void onAccessChanged(boolean isGranted);
    }

}
