/*
 * Reads the subscriber id string for a SIM by calling getSubscriberId on its TelephonyManager
 * through reflection, first with the subscription id as int and then as long. It returns null when
 * there is no identifier or neither call gives a value.
 */
package telephony.reflect2;

import android.telephony.TelephonyManager;

import app.net2.Optional;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;
import app.sim2.SimKey;
import reflection.ReflectionInvoker;

public class SimSubscriberIdProvider extends TelephonyProvider<String> {

  public SimSubscriberIdProvider(ReflectionInvoker<TelephonyManager> telephonyManagerSupplier) {
    super(telephonyManagerSupplier);
  }

  @Override
  public String read(final SimKey simKey) {
    SimIdentifier identifier = simKey.getIdentifier();
    if (identifier != null) {
      Optional<Object> resultWrapper = telephonyManagerSupplier.invokeMethod(simKey.getTelephonyManager(), "getSubscriberId", "getSubscriberIdInt", intParamTypes, identifier.getSubscriptionId());
      if (resultWrapper.isPresent()) {
        return (String) resultWrapper.getValue();
      }

      // The long call runs only when the int one gives no value.
      resultWrapper = telephonyManagerSupplier.invokeMethod(simKey.getTelephonyManager(), "getSubscriberId", "getSubscriberIdLong", longParamTypes, (long) identifier.getSubscriptionId());
      if (resultWrapper.isPresent()) {
        return (String) resultWrapper.getValue();
      }
    }

    return null;
  }
}
