/*
 * Accepts zero and positive integers, so 0 passes and -1 fails.
 */
package app.validation2;

import filter.ValueFilter;

import app.sim2.SimKey;

public class NonNegativeIntegerFilter implements ValueFilter<SimKey, Integer> {
    @Override
    public boolean accept(Integer value, SimKey key) {
        return value >= 0;
    }
}
