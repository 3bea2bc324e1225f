/*
 * Accepts port values 1 through 65534; the spec argument is unused.
 */
package net.evnetra;

import app.validation.Validator;

public class PortRangeChecker<S> implements Validator<S, Integer> {
    @Override
    public boolean isValid(Integer pValue, S pSpec) {
        return pValue < 65535 && pValue > 0;
    }
}
