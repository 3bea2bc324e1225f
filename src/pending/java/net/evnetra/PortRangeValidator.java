/*
 * Accepts values strictly between 0 and 65535, never reading the spec.
 */
package net.evnetra;

import app.validation.Validator;

public class PortRangeValidator<S> implements Validator<S, Integer> {
    @Override
    public boolean isValid(Integer pValue, S pSpec) {
        return pValue < 65535 && pValue > 0;
    }
}
