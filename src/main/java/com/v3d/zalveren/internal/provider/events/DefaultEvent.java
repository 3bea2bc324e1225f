/*
 * Gives KPI events a default where all three interface methods throw
 * UnsupportedOperationException, so a subclass supports only the methods it overrides.
 */
package com.v3d.zalveren.internal.provider.events;

public abstract class DefaultEvent implements EQKpiEventInterface {
    @Override
    public String formatString() {
        throw new UnsupportedOperationException("Event doesn't support TBM");
    }

    @Override
    public long getDate() {
        throw new UnsupportedOperationException("Private event, don't use it from public API");
    }

    @Override
    public int getIntValue() {
        throw new UnsupportedOperationException("Event doesn't support TBM");
    }


}
