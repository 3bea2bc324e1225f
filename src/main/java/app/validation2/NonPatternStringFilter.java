/*
 * Rejects any string holding an ASCII letter; the (?s) flag also catches letters after line
 * breaks.
 */
package app.validation2;

import filter.ValueFilter;

import app.sim2.SimKey;

public class NonPatternStringFilter implements ValueFilter<SimKey, String> {
    // Rejects values containing letters
    @Override
    public boolean accept(String value, SimKey key) {
        return !value.matches("(?s).*[a-zA-Z]+.*");
    }
}
