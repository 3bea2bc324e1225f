package telephony.reflect2;

import android.telephony.TelephonyManager;

import app.net2.Optional;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;
import app.sim2.SimKey;
import reflection.ReflectionInvoker;

public class Line1NumberProvider extends TelephonyProvider<String> {

  public Line1NumberProvider(final ReflectionInvoker<TelephonyManager> telephonyManagerSupplier) {
    super(telephonyManagerSupplier);
  }

  @Override
  public String read(final SimKey simKey) {
    SimIdentifier identifier = simKey.getIdentifier();
    // Without a SIM identifier no call is made and null is returned.
    if (identifier != null) {
      int sd = identifier.getSubscriptionId();
      Optional<Object> resultWrapper = telephonyManagerSupplier.invokeMethod(simKey.getTelephonyManager(), "getLine1Number", "getLine1NumberInt", intParamTypes, sd);
      if (resultWrapper.isPresent()) {
        return (String) resultWrapper.getValue();
      }

      // The same id is widened to long here, to match the long parameter types from the parent
      // class.
      resultWrapper = telephonyManagerSupplier.invokeMethod(simKey.getTelephonyManager(), "getLine1Number", "getLine1NumberLong", longParamTypes, (long) sd);
      if (resultWrapper.isPresent()) {
        return (String) resultWrapper.getValue();
      }

      // getLine1NumberForSubscriber is tried only when both forms of getLine1Number give nothing,
      // again with int first and then long.
      resultWrapper = telephonyManagerSupplier.invokeMethod(simKey.getTelephonyManager(), "getLine1NumberForSubscriber", "getLine1NumberForSubscriberInt", intParamTypes, sd);
      if (resultWrapper.isPresent()) {
        return (String) resultWrapper.getValue();
      }
      resultWrapper = telephonyManagerSupplier.invokeMethod(simKey.getTelephonyManager(), "getLine1NumberForSubscriber", "getLine1NumberForSubscriberLong", longParamTypes, (long) sd);
      if (resultWrapper.isPresent()) {
        return (String) resultWrapper.getValue();
      }
    }

    return null;
  }
}
