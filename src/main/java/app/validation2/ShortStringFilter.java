/*
 * Accepts strings of at most three characters, so "abc" passes and "abcd" fails.
 */
package app.validation2;

import filter.ValueFilter;

import app.sim2.SimKey;

public class ShortStringFilter implements ValueFilter<SimKey, String> {
    @Override
    public boolean accept(String value, SimKey key) {
        return value.length() <= 3;
    }
}
