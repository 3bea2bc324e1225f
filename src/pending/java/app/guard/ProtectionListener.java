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
}
