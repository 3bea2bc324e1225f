package app.net2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Environment;
import android.os.StatFs;

/**
 * Device figures that the engine reads: data bytes of an app (uid), internal storage size and
 * free space, and whether the device has telephony.
 */
public final class TrafficStats2 {

    private TrafficStats2() {
    }

    public static long getUidRxBytes(int uid) {
        return TrafficStats.getUidRxBytes(uid);
    }

    public static long getUidTxBytes(int uid) {
        return TrafficStats.getUidTxBytes(uid);
    }

    /**
     * Received plus sent bytes of the uid.
     */
    public static long getUidBytes(int uid) {
        return getUidRxBytes(uid) + getUidTxBytes(uid);
    }

    /**
     * @return size of the internal storage, in kilobytes
     */
    public static long getTotalStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getTotalBytes() / 1000L;
    }

    /**
     * @return free space of the internal storage, in kilobytes
     */
    public static long getFreeSpace() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes() / 1000L;
    }

    /**
     * @return free space of the internal storage, in percent of its size
     */
    public static int getFreePercent() {
        long total = getTotalStorage();
        return total > 0 ? (int) (getFreeSpace() * 100L / total) : 0;
    }

    public static boolean hasTelephony(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
