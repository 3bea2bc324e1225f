/*
 * Base for readers that call static methods through one reflection invoker, kept in a public final
 * field.
 */
package telephony.reflect2;

import reflection.ReflectionInvoker;
import telephony.identity.TelephonyManagerReader;

public abstract class ClassSupplierProvider<O> extends TelephonyManagerReader<O> {
  public final ReflectionInvoker<?> classSupplier;

  public ClassSupplierProvider(ReflectionInvoker<?> classSupplier) {
    this.classSupplier = classSupplier;
  }
}
