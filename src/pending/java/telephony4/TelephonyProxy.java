/*
 * Answers per-SIM telephony queries by scoping a shared TelephonyManager to a subscription id, or
 * by calling methods reflectively through MethodInvoker and falling back to device-wide variants.
 * Results come back wrapped in Optional: an empty Optional means the lookup produced nothing,
 * while a present one may still hold null. Cell info first requests a fresh update with a short
 * wait on a shared thread pool, then falls back to reading the cached list.
 */
package telephony4;

import android.annotation.SuppressLint;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import app.log.LogHelper;
import app.net2.Optional;
import app.reflect.MethodInvoker;
import app.telephony2.SimTelephonyApi;
import app.telephony2.SubscriptionManagerHolder;

import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TelephonyProxy implements SimTelephonyApi {

  /**
   * Cached pool shared by all instances; it runs cell-info callbacks, so the calling thread can
   * wait on the latch without blocking their delivery.
   */
  public static final Executor EXECUTOR = Executors.newCachedThreadPool();

  public final TelephonyManager telephonyManager;
  public final MethodInvoker<TelephonyManager> reflector;
  public final SubscriptionManagerHolder tracker;

  public TelephonyProxy(TelephonyManager telephonyManager) {
    this.telephonyManager = telephonyManager;
    this.reflector = new MethodInvoker<>(telephonyManager);
    this.tracker = new SubscriptionManagerHolder();
  }

  @Override
  public Optional<Boolean> isSimReady(SimIdentifier identifier) {
    Optional<Integer> optional = getSimState(identifier);
    if (optional.isPresent()) {
      Integer value = optional.getValue();
      // A present but null state counts as not ready, while an absent state stays absent instead
      // of becoming false.
      return new Optional<>(value != null && value == TelephonyManager.SIM_STATE_READY);
    } else {
      return new Optional<>();
    }
  }

  @Override
  public Optional<Integer> getNetworkType(SimIdentifier identifier) {
    // Three attempts in turn: a long subscription id, an int subscription id, then the no-argument
    // call that ignores the SIM; the first present result wins.
    Optional<Integer> optional = reflector.callWithAlias("getNetworkType",
        "getNetworkTypeLong",
        LONG_PARAM_TYPES,
        (long) identifier.getSubscriptionId()
    );
    if (optional.isPresent()) {
      return optional;
    }
    optional = reflector.callWithAlias("getNetworkType",
        "getNetworkTypeInt",
        INT_PARAM_TYPES,
        identifier.getSubscriptionId()
    );
    if (optional.isPresent()) {
      return optional;
    }
    return reflector.callNoArgs("getNetworkType");
  }

  @Override
  @SuppressLint("MissingPermission")
  public Optional<List<CellInfo>> getAllCellInfo(SimIdentifier identifier) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {// 1. Try update
      try {
        CountDownLatch latch = new CountDownLatch(1);
        TelephonyManager manager = telephonyManager.createForSubscriptionId(identifier.getSubscriptionId());
        final List<CellInfo> cellInfos = new ArrayList<>();
        TelephonyManager.CellInfoCallback callback = new TelephonyManager.CellInfoCallback() {
          @Override
          public void onCellInfo(List<CellInfo> cells) {
            if (cells != null) {
              cellInfos.addAll(cells);
            } else {
              // A null update falls back to the cached cell list of the same subscription-scoped
              // manager.
              cellInfos.addAll(manager.getAllCellInfo());
            }
            latch.countDown();
          }
        };
        manager.requestCellInfoUpdate(EXECUTOR, callback);
        // Waits at most 100 ms; a timeout or an empty list falls through to the on-demand read
        // below, so callers still get a result without an update.
        if (latch.await(100, TimeUnit.MILLISECONDS) && !cellInfos.isEmpty()) {
          return new Optional<>(cellInfos);
        }
      } catch (AbstractMethodError | InterruptedException exc) {
        if (exc instanceof InterruptedException) {
          Thread.currentThread().interrupt();
        }
        LogHelper.debug("TEL-MANAGER-PROXY",
            "Did receive exception during 'requestCellInfo':"+exc.getMessage());
      }
    }
    // 2. Try on demand instead
    return getCellInfo(identifier);
  }

  @Override
  public Optional<Integer> getSimState(SimIdentifier identifier) {
    // Tries the slot-specific variant first, then the device-wide call.
    Optional<Integer> optional = reflector.callWithAlias("getSimState",
        "getSimStateInt",
        INT_PARAM_TYPES,
        identifier.getSlotIndex()
    );
    if (optional.isPresent()) {
      return optional;
    }
    return reflector.callNoArgs("getSimState");
  }

  @SuppressLint("MissingPermission")
  @Override
  public Optional<ServiceState> getServiceState(SimIdentifier identifier) {
    // From Android O the subscription-scoped manager is queried directly, and the Optional wraps
    // the result even when it is null.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      TelephonyManager manager = telephonyManager.createForSubscriptionId(identifier.getSubscriptionId());
      ServiceState serviceState = manager.getServiceState();
      return new Optional<>(serviceState);
    } else {
      // Older releases call the per-subscriber method by reflection; any result that is not a
      // ServiceState becomes an empty Optional.
      Optional<Object> optional = reflector.call("getServiceStateForSubscriber",
          INT_PARAM_TYPES,
          identifier.getSubscriptionId()
      );
      if (optional.isPresent()) {
        Object value = optional.getValue();
        if (value instanceof ServiceState) {
          return new Optional<>((ServiceState) value);
        }
      }
      return new Optional<>();
    }
  }

  @Override
  @SuppressLint("MissingPermission")
  public Optional<CellLocation> getCellLocation(SimIdentifier identifier) {
    // These direct calls wrap the value as returned, null included, instead of returning an empty
    // Optional.
    TelephonyManager manager = telephonyManager.createForSubscriptionId(identifier.getSubscriptionId());
    CellLocation location = manager.getCellLocation();
    return new Optional<>(location);
  }

  @Override
  @SuppressLint("MissingPermission")
  public Optional<List<CellInfo>> getCellInfo(SimIdentifier identifier) {
    TelephonyManager manager = telephonyManager.createForSubscriptionId(identifier.getSubscriptionId());
    List<CellInfo> allCellInfo = manager.getAllCellInfo();
    return new Optional<>(allCellInfo);
  }

  @Override
  public Optional<Boolean> listenForState(SimIdentifier identifier,
                                          PhoneStateListener listener,
                                          int events) {
    // A SecurityException from listen is logged and reported as false; a successful registration
    // reports true.
    try {
      TelephonyManager manager = telephonyManager.createForSubscriptionId(identifier.getSubscriptionId());
      manager.listen(listener, events);
    } catch (SecurityException exc) {
      LogHelper.error("TEL-MANAGER-PROXY", exc.getMessage());
      return new Optional<>(false);
    }
    return new Optional<>(true);
  }

  @Override
  @SuppressLint("MissingPermission")
  public Optional<String> getSubscriberId(SimIdentifier sim) {
    TelephonyManager manager = telephonyManager.createForSubscriptionId(sim.getSubscriptionId());
    return new Optional<>(manager.getSubscriberId());
  }

}
