/*
 * Reads the phone count through a reflective getPhoneCount call, with no arguments, on the SIM's
 * TelephonyManager, and casts the result to Integer.
 */
package telephony.reflect2;

import android.telephony.TelephonyManager;

import app.net2.Optional;
import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;
import app.sim2.SimKey;
import reflection.ReflectionInvoker;

public class PhoneCountProvider extends TelephonyProvider<Integer> {

  public PhoneCountProvider(ReflectionInvoker<TelephonyManager> telephonyManagerSupplier) {
    super(telephonyManagerSupplier);
  }

  @Override
  public Integer read(final SimKey simKey) {
    SimIdentifier identifier = simKey.getIdentifier();
    // The identifier only decides whether the call is made; its subscription id is not read here.
    if (identifier != null) {
      // getPhoneCount is called without arguments. Without an identifier, or when no
      // value comes back, null is returned.
      Optional<Object> resultWrapper = telephonyManagerSupplier.invokeMethod(simKey.getTelephonyManager(), "getPhoneCount", "getPhoneCount", new Class<?>[0], new Object[0]);
      // The first value found is returned, with no other method name tried after it.
      if (resultWrapper.isPresent()) {
        return (Integer) resultWrapper.getValue();
      }
    }

    return null;
  }
}
