package com.v3d.zalveren.internal.alerting.engine.rule;

import com.v3d.zalveren.external.manager.alerting.rule.EQAlertRuleBase;

/**
 * Base class for all rules to handle the value
 */
public abstract class BaseAlertRule<T> implements EQAlertRuleBase<T>
{
    /**
     * Value of the rule
     */
    public T value;

    /**
     * Setter for the rule value
     * @param value Value to set
     */
    public void setValue(T value)
    {
        // Stored as given; null is allowed and subclasses treat it as "no rule value" when writing
        // to a parcel.
        this.value = value;
    }

    /**
     * Getter for the rule value
     * @return Value of the rule
     */
    public T getValue()
    {
        return this.value;
    }
}
