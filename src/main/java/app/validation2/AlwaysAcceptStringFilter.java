/*
 * Accepts every String value for any SimKey, whatever its content.
 */
package app.validation2;

import filter.ValueFilter;

import app.sim2.SimKey;

public class AlwaysAcceptStringFilter implements ValueFilter<SimKey, String> {
    @Override
    public boolean accept(String value, SimKey key) {
        return true;
    }
}
