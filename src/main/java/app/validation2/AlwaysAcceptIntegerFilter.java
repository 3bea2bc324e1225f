/*
 * Accepts every Integer value for any SimKey, ignoring both arguments.
 */
package app.validation2;

import filter.ValueFilter;

import app.sim2.SimKey;

public class AlwaysAcceptIntegerFilter implements ValueFilter<SimKey, Integer> {
    @Override
    public boolean accept(Integer value, SimKey key) {
        return true;
    }
}
