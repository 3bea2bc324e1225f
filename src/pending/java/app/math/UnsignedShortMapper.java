/*
 * Keeps the low 16 bits of the value and reads them as unsigned, so -1 maps to 65535.
 */
package app.math;

import mapping.ValueMapper;

public class UnsignedShortMapper<S> implements ValueMapper<S, Integer, Integer> {
    @Override
    public Integer map(Integer value, S source) {
        return value & 0xFFFF;
    }
}
