/*
 * Base for readers that call TelephonyManager methods through a reflection invoker, sharing
 * one-element parameter-type arrays for int and long signatures.
 */
package telephony.reflect2;

import android.telephony.TelephonyManager;

import reflection.ReflectionInvoker;
import telephony.identity.TelephonyManagerReader;

public abstract class TelephonyProvider<O> extends TelephonyManagerReader<O> {

  /**
   * Subclasses pair these arrays with an int or a long argument.
   */
  public final Class<?>[] intParamTypes = new Class[]{int.class};
  public final Class<?>[] longParamTypes = new Class[]{long.class};
  public final ReflectionInvoker<TelephonyManager> telephonyManagerSupplier;

  public TelephonyProvider(final ReflectionInvoker<TelephonyManager> telephonyManagerSupplier) {
    this.telephonyManagerSupplier = telephonyManagerSupplier;
  }
}
