/*
 * Adds no members; here only the time and volume threshold rules extend it.
 */
package com.v3d.zalveren.external.manager.alerting.rule;

public abstract interface EQAlertRule<T>
        extends EQAlertRuleBase<T>
{}
