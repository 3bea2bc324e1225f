/*
 * Accepts a string only when it is exactly 15 characters, for example "123456789012345".
 */
package app.validation2;

import filter.ValueFilter;

import app.sim2.SimKey;

public class ImeiLengthFilter implements ValueFilter<SimKey, String> {
    @Override
    public boolean accept(String value, SimKey key) {
        return value.length() == 15;
    }
}
