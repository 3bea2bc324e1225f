/*
 * Reads the default SMS subscription id by calling a static SubscriptionManager method through
 * reflection. It tries one method name and then another, and returns null when neither gives a
 * value or the class can't be found.
 */
package telephony.reflect2;

import app.net2.Optional;
import app.sim2.SimKey;
import reflection.ReflectionInvoker;

public class DefaultSmsSubIdProvider extends ClassSupplierProvider<Integer> {

  public DefaultSmsSubIdProvider(ReflectionInvoker<Class<?>> classSupplier) {
    super(classSupplier);
  }

  @Override
  public Integer read(final SimKey simKey) {
    try {
      final Class<?> subscriptionManagerClass = Class.forName("android.telephony.SubscriptionManager");
      // getDefaultSmsSubscriptionId is tried first; getDefaultSmsSubId is tried only when this
      // call gives no value.
      Optional<Object> subscriptionWrapper = classSupplier.invokeStatic(subscriptionManagerClass, "getDefaultSmsSubscriptionId");
      if (subscriptionWrapper.isPresent()) {
        return (Integer) subscriptionWrapper.getValue();
      }

      subscriptionWrapper = classSupplier.invokeStatic(subscriptionManagerClass, "getDefaultSmsSubId");
      if (subscriptionWrapper.isPresent()) {
        return (Integer) subscriptionWrapper.getValue();
      }
    } catch (ClassNotFoundException ex) {
      //It's all ok in case we can't find this class!
    }

    return null;
  }
}
