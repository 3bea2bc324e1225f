/*
 * Keeps a NamedClass built from the android.telephony.SubscriptionManager class name.
 */
package app.telephony2;

import app.reflect.NamedClass;

public class SubscriptionManagerHolder {
    public final NamedClass subscriptionManagerApi = new NamedClass("android.telephony.SubscriptionManager");
}
