package telephony.reflect2;

import android.telephony.TelephonyManager;

import app.net2.Optional;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;
import app.sim2.SimKey;
import reflection.ReflectionInvoker;

public class SimStateProvider extends TelephonyProvider<Integer> {

  public SimStateProvider(ReflectionInvoker<TelephonyManager> telephonyManagerSupplier) {
    super(telephonyManagerSupplier);
  }

  @Override
  public Integer read(final SimKey simKey) {
    SimIdentifier identifier = simKey.getIdentifier();
    // Without an identifier no lookup happens and null is returned.
    if (identifier != null) {
      try {
        final Class<?> subscriptionManagerClass = Class.forName("android.telephony.SubscriptionManager");
        // The slot index is passed with the primitive int parameter type first and then with the
        // boxed Long type. A value from either call is returned before the TelephonyManager is
        // consulted.
        Optional<Object> resultWrapper = telephonyManagerSupplier.invokeStaticMethod(subscriptionManagerClass, "getSimStateForSlotIndex", "getSimStateForSlotIndexInteger", new Class[]{int.class}, simKey.getIdentifier().getSlotIndex());
        if (resultWrapper.isPresent()) {
          return (Integer) resultWrapper.getValue();
        }

        resultWrapper = telephonyManagerSupplier.invokeStaticMethod(subscriptionManagerClass, "getSimStateForSlotIndex", "getSimStateForSlotIndexLong", new Class[]{Long.class}, simKey.getIdentifier().getSlotIndex());
        if (resultWrapper.isPresent()) {
          return (Integer) resultWrapper.getValue();
        }
      } catch (ClassNotFoundException ex) {
        //No SubscriptionManager: fall back to the TelephonyManager
      }

      // This step runs when SubscriptionManager is missing or when neither static call gives a
      // value; it passes the slot index to getSimState.
      TelephonyManager telephonyManager = simKey.getTelephonyManager();
      Optional<Object> resultWrapper = telephonyManagerSupplier.invokeMethod(telephonyManager, "getSimState", "getSimStateInteger", intParamTypes, identifier.getSlotIndex());
      if (resultWrapper.isPresent()) {
        return (Integer) resultWrapper.getValue();
      }
    }

    return null;
  }
}
