/*
 * Holds an immutable enabled flag and label; the no-argument constructor gives a disabled entry
 * with a null label.
 */
package vallelix.config.filter;

public class SubscriptionInfo2 {
  public final boolean enabled;
  public final String label;

  public SubscriptionInfo2(boolean enabled, String label) {
    this.enabled = enabled;
    this.label = label;
  }

  public SubscriptionInfo2() {
    this.enabled = false;
    this.label = null;
  }

  public String getLabel() {
    return label;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
