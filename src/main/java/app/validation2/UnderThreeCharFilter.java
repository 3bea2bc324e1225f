/*
 * Accepts strings shorter than three characters, so "ab" passes and "abc" fails.
 */
package app.validation2;

import filter.ValueFilter;

import app.sim2.SimKey;

public class UnderThreeCharFilter implements ValueFilter<SimKey, String> {
    @Override
    public boolean accept(String value, SimKey key) {
        return (value.length() < 3);
    }
}
