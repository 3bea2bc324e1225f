package com.v3d.zalveren.internal.alerting.engine.rule;

import com.v3d.zalveren.external.manager.alerting.rule.EQAlertRule;

/**
 * Base class for threshold rules
 */
public abstract class BaseThresholdAlertRule<T> extends BaseAlertRule<T> implements EQAlertRule<T>
{
    /**
     * Current value compared to the rule
     */
    public T currentValue;
}
