package app.guard;

import app.guard2.AbstractRule;

/**
 * Listener class for engine guard
 */
public interface ProtectionListener {

    /**
     * Called when a rule changes its protection action.
     */
    void onProtectionChanged(AbstractRule rule, int newAction);


    /**
     * Returning false tells the rule the alert was handled here.
     */
    boolean onAlert(AbstractRule rule, int alert);

    /**
     * Asked by a rule before it raises or lowers its protection: the change goes on only when
     * the alert is not handled here.
     */
    default boolean isEventAllowed(AbstractRule rule, int event) {
        return onAlert(rule, event);
    }

    /**
     * Told by a rule that raised (255) or lowered (266) its protection.
     */
    default void onRuleEvent(AbstractRule rule, int event) {
        onProtectionChanged(rule, event);
    }

    /**
     * Told by a rule that is about to change its protection.
     */
    default void onProtectionChanging(AbstractRule rule, int event) {
        onProtectionChanged(rule, event);
    }
}
