/*
 * Reads the numeric SIM operator code as a String by reflection on the SIM's TelephonyManager. It
 * tries getSimOperatorNumeric and then getSimOperator, each first with an int and then with a long
 * subscription id, and returns the first value found.
 */
package telephony.reflect2;

import android.telephony.TelephonyManager;

import app.net2.Optional;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;
import app.sim2.SimKey;
import reflection.ReflectionInvoker;

public class SimOperatorNumericProvider extends TelephonyProvider<String> {

  public SimOperatorNumericProvider(ReflectionInvoker<TelephonyManager> telephonyManagerSupplier) {
    super(telephonyManagerSupplier);
  }

  @Override
  public String read(final SimKey simKey) {
    SimIdentifier identifier = simKey.getIdentifier();
    if (identifier != null) {
      // The int subscription id is reused for all four calls; the long calls get it widened by a
      // cast.
      int sd = identifier.getSubscriptionId();
      Optional<Object> resultWrapper = telephonyManagerSupplier.invokeMethod(simKey.getTelephonyManager(), "getSimOperatorNumeric", "getSimOperatorNumericInt", intParamTypes, sd);
      if (resultWrapper.isPresent()) {
        return (String) resultWrapper.getValue();
      }

      resultWrapper = telephonyManagerSupplier.invokeMethod(simKey.getTelephonyManager(), "getSimOperatorNumeric", "getSimOperatorNumericLong", longParamTypes, (long) sd);
      if (resultWrapper.isPresent()) {
        return (String) resultWrapper.getValue();
      }

      // getSimOperator is reached only when neither form of getSimOperatorNumeric gives a value.
      resultWrapper = telephonyManagerSupplier.invokeMethod(simKey.getTelephonyManager(), "getSimOperator", "getSimOperatorInt", intParamTypes, sd);
      if (resultWrapper.isPresent()) {
        return (String) resultWrapper.getValue();
      }
      resultWrapper = telephonyManagerSupplier.invokeMethod(simKey.getTelephonyManager(), "getSimOperator", "getSimOperatorLong", longParamTypes, (long) sd);
      if (resultWrapper.isPresent()) {
        return (String) resultWrapper.getValue();
      }
    }

    // The result is null when the identifier is missing or all four calls give nothing.
    return null;
  }
}
