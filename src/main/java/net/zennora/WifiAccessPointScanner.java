/*
 * Runs throttled Wi-Fi scans and saves their results: startScan checks permissions and a 30-second
 * gap, registers resultsReceiver, asks WifiManager to scan and schedules a 10-second timeout.
 * Whichever reaches the stored callback first, the broadcast or the timeout, reports under lock
 * and clears it. The receiver also cancels the timeout, saves converted results to the store and
 * unregisters itself.
 */
package net.zennora;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import app.log.LogHelper;
import permission.PermissionChecker;

import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WifiAccessPointScanner {
  public ScanResultReceiver resultsReceiver = new ScanResultReceiver();
  /**
   * Milliseconds of the last accepted scan; 0 lets the first scan pass the gap check.
   */
  public long lastScanTime = 0;
  public final Context context;
  public final ScanResultStore resultsStore;
  public final ScanResultConverter converter;
  public final WifiManager wifiManager;
  public Future timeoutTask;
  /**
   * Held while registering, scanning, timing out and receiving.
   */
  public final Object lock = new Object();
  public ScanCallback callback = null;
  public ScheduledExecutorService executor;

  @SuppressLint("MissingPermission")
  public WifiAccessPointScanner(Context context, ScanResultStore store, ScanResultConverter converter, WifiManager wifiManager) {
    this.context = context;
    this.resultsStore = store;
    this.converter = converter;
    this.wifiManager = wifiManager;
    // Single-thread timer; a rejected task is put straight onto the queue, and an interrupt there
    // fails and clears the callback.
    executor = new ScheduledThreadPoolExecutor(1, new RejectedExecutionHandler() {
      @Override
      public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        try {
          executor.getQueue().put(r);
        } catch (InterruptedException e) {
          if (callback != null) {
            callback.onScanFailed("Wifi scan timeout scheduling has failed for reason : " + e.getMessage());
            callback = null;
          }
        }
      }
    });
  }

  public void startScanIfIdle() {
    // Starts a scan only when no timeout is pending; it passes null, which also clears any stored
    // callback.
    if (timeoutTask == null || timeoutTask.isDone() || timeoutTask.isCancelled()) startScan(null);
  }

  public void registerReceiver(final ScanCallback scanCallback) {
    try {
      // Stored before registering, so it stays set even if registration throws and the exception
      // is swallowed.
      callback = scanCallback;
      IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
      // A second action alongside the system scan broadcast; both reach the same receiver.
      intentFilter.addAction("resultsUpdated");
      context.getApplicationContext().registerReceiver(resultsReceiver, intentFilter);
    } catch (Exception e) {
      //  no-op
    }
  }

  public void stopScan() {
    if (resultsReceiver != null) {
      LogHelper.verbose("WifiAccessPointScanner", "Try to stop wifi scan");
      unregisterReceiver();
    }
  }

  @SuppressLint("MissingPermission")
  public void startScan(final ScanCallback scanCallback) {
    LogHelper.verbose("WifiAccessPointScanner", "startScan");
    long scanStartTime = System.currentTimeMillis();
    // Stays true unless a scan is scheduled or there is no WifiManager; any other path reports to
    // scanCallback below.
    boolean wasFailure = true;

    // Ensure we have wifi, access_wifi_state, change_wifi_state, access_coarse_location and access_fine_location permissions
    if (hasWifiPermissions()) {

      // Ensure minimum 30s between scans.
      if (scanStartTime - lastScanTime >= 30000) {
        // The gap check passes e.g. at 31000 after a scan at 1000 (30000 elapsed), but not at
        // 20000; a rejected start only logs and reports failure.
        if (wifiManager != null) {
          synchronized (lock) {
            registerReceiver(scanCallback);
            // Registering before requesting the scan means the receiver is already listening when
            // results are announced.
            boolean scheduled = wifiManager.startScan();
            LogHelper.verbose("WifiAccessPointScanner", "startScan successfull ?" + scheduled);
            if (scheduled) {
              // lastScanTime moves only on an accepted request, so a refused start does not delay
              // the next try.
              lastScanTime = scanStartTime;
              // After 10 seconds with no broadcast, reports a timeout once and clears the
              // callback; the receiver's cancel stops it earlier.
              timeoutTask = executor.schedule(new Runnable() {
                @Override
                public void run() {
                  synchronized (lock) {
                    if (callback != null) {
                      callback.onScanFailed("Wifi scan has reached its timeout");
                      callback = null;
                    }
                  }
                }
              }, 10, TimeUnit.SECONDS);
              wasFailure = false;
            } else {
              // A refused scan still stores whatever results WifiManager already holds.
              unregisterReceiver();
              deliverScanResults();
              LogHelper.debug("WifiAccessPointScanner", "Can't launch a scan on wifi, scan is not available");
            }
          }
        } else {
          wasFailure = false;
        }

      } else {
        LogHelper.warn("WifiAccessPointScanner", "Won't start a scan due to the minimum scan interval");
      }
    } else {
      LogHelper.warn("WifiAccessPointScanner", "Missing at least one required permission to launch a wifi scan");
    }

    // Reports to the argument, not the field, so startScanIfIdle's null call never reports.
    if (wasFailure && scanCallback != null) {
      scanCallback.onScanFailed("Wifi Scan could'nt have been initialized");
    }
  }

  /**
   * Unregisters the scan results receiver.
   */
  public void unregisterReceiver() {
    try {
      // Unregistering a receiver that is not registered throws IllegalArgumentException; it is
      // logged and ignored, so stopScan may run more than once.
      context.getApplicationContext().unregisterReceiver(resultsReceiver);
    } catch (Exception e) {
      LogHelper.verbose("V3D-EQ-WIFI", e + " " + e.getMessage());
    }
  }

  /**
   * Converts the latest scan results and saves them in the store.
   */
  @SuppressLint("MissingPermission")
  public void deliverScanResults() {
    // Needs only coarse or fine location, a looser check than hasWifiPermissions.
    if (wifiManager != null && hasLocationAccess()) {
      resultsStore.save(converter.convert(wifiManager.getScanResults()));
    }
  }

  public final boolean hasLocationAccess() {
    boolean hasWifi = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI);
    int coarseLocation = PermissionChecker.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    int fineLocation = PermissionChecker.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    return hasWifi && (coarseLocation == PackageManager.PERMISSION_GRANTED || fineLocation == PackageManager.PERMISSION_GRANTED);
  }

  /**
   * Check that permissions are all in place.
   */
  public final boolean hasWifiPermissions() {
    boolean hasWifi = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI);
    int coarseLocation = PermissionChecker.checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    int fineLocation = PermissionChecker.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    int checkWifiState = PermissionChecker.checkPermission(context, Manifest.permission.CHANGE_WIFI_STATE);
    int accessWifiState = PermissionChecker.checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE);
    // Every permission must be granted, both location kinds included, plus the Wi-Fi feature.
    return hasWifi
        && coarseLocation == PackageManager.PERMISSION_GRANTED
        && fineLocation == PackageManager.PERMISSION_GRANTED
        && checkWifiState == PackageManager.PERMISSION_GRANTED
        && accessWifiState == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Listen for ACTION_SCAN_RESULT_AVAILABLE (broadcast) from WifiManager.startScan();
   */
  public class ScanResultReceiver extends BroadcastReceiver {
    @SuppressLint("MissingPermission")
    @Override
    public void onReceive(Context context, Intent intent) {
      // Intents without extras are ignored entirely, leaving the receiver registered and the
      // timeout running.
      if (intent == null || intent.getExtras() == null) return;
      synchronized (lock) {
        LogHelper.debug("WifiAccessPointScanner", "onReceive: " + intent.getAction());

        // The outcome is reported only while a timeout is pending; a late or unsolicited broadcast
        // still saves results and unregisters, but calls no callback.
        if (timeoutTask != null && !timeoutTask.isDone()) {
          timeoutTask.cancel(true);

          // The boolean extra resultsUpdated tells success from failure; when absent it counts as
          // failure.
          if (intent.getBooleanExtra("resultsUpdated", false)) {
            LogHelper.debug("WifiAccessPointScanner", "Wifi Scan succeeded");
            if (callback != null) {
              callback.onScanComplete();
              callback = null;
            }
          } else {
            LogHelper.debug("WifiAccessPointScanner", "Wifi Scan Failed");
            if (callback != null) {
              callback.onScanFailed(null);
              callback = null;
            }
          }
        }

        deliverScanResults();
        stopScan();
      }
    }
  }
}
