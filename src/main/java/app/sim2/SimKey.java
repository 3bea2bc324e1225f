/*
 * Bundles what a SIM lookup needs: the base TelephonyManager, an optional one bound to a
 * subscription, the SimIdentifier and the default subscription id; SimResolver.buildSimHandle
 * builds it and the final fields never change afterwards.
 */
package app.sim2;

import android.telephony.TelephonyManager;

import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

public class SimKey {

  public final TelephonyManager telephonyManager;
  /**
   * Null when SimResolver built the key without a SimIdentifier or on SDK levels up to N, so
   * callers must check before use.
   */
  public final TelephonyManager subscriptionTelephonyManager;
  /**
   * Null for the handle SimResolver builds while looking up the default subscription id.
   */
  public final SimIdentifier identifier;
  public final int defaultSubscriptionId;

  public SimKey(
      TelephonyManager telephonyManager, TelephonyManager subscriptionTelephonyManager,
      SimIdentifier identifier, int defaultSubscriptionId) {
    this.telephonyManager = telephonyManager;
    this.subscriptionTelephonyManager = subscriptionTelephonyManager;
    this.identifier = identifier;
    this.defaultSubscriptionId = defaultSubscriptionId;
  }


  public SimIdentifier getIdentifier() {
    return identifier;
  }

  public int getDefaultSubscriptionId() {
    return defaultSubscriptionId;
  }

  public TelephonyManager getTelephonyManager() {
    return telephonyManager;
  }

  public TelephonyManager getSubscriptionTelephonyManager() {
    return subscriptionTelephonyManager;
  }
}
