/*
 * Reads the SIM operator name for a subscription by reflection on the SIM's TelephonyManager. It
 * tries getSimOperatorName with an int id, then with a long id, then
 * getSimOperatorNameForSubscription, and returns the first value found or null.
 */
package telephony.reflect2;

import android.telephony.TelephonyManager;

import app.net2.Optional;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;
import app.sim2.SimKey;
import reflection.ReflectionInvoker;

public class SimOperatorNameProvider extends TelephonyProvider<String> {

  public SimOperatorNameProvider(ReflectionInvoker<TelephonyManager> telephonyManagerSupplier) {
    super(telephonyManagerSupplier);
  }

  @Override
  public String read(final SimKey simKey) {
    SimIdentifier identifier = simKey.getIdentifier();
    // With no identifier no lookup is made and the result is null.
    if (identifier != null) {
      int sd = identifier.getSubscriptionId();
      Optional<Object> resultWrapper = telephonyManagerSupplier.invokeMethod(simKey.getTelephonyManager(), "getSimOperatorName", "getSimOperatorNameInt", intParamTypes, sd);
      if (resultWrapper.isPresent()) {
        return (String) resultWrapper.getValue();
      }

      resultWrapper = telephonyManagerSupplier.invokeMethod(simKey.getTelephonyManager(), "getSimOperatorName", "getSimOperatorNameLong", longParamTypes, (long) sd);
      if (resultWrapper.isPresent()) {
        return (String) resultWrapper.getValue();
      }

      // This call uses invoke instead of invokeMethod, so it takes no second name, and it passes
      // only the int form of the id.
      resultWrapper = telephonyManagerSupplier.invoke(simKey.getTelephonyManager(), "getSimOperatorNameForSubscription", intParamTypes, sd);
      if (resultWrapper.isPresent()) {
        return (String) resultWrapper.getValue();
      }
    }

    return null;
  }
}
