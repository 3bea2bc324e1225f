/*
 * Checks the bounds of a Size2 constraint and throws KfsValidationException if either bound is
 * negative or max is below min. Equal bounds pass, so min 3 with max 3 is accepted, while min 4
 * with max 3 fails.
 */
package app.validation4;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import constraints.Size2;

public class SizeRangeValidator {

    public static void validateMinMax(Size2 p) throws KfsValidationException {
        int min = p.min();
        int max = p.max();
        if (min < 0) {
            throw new KfsValidationException("min can't be negative");
        }
        if (max < 0) {
            throw new KfsValidationException("max can't be negative");
        }
        if (max < min) {
            throw new KfsValidationException("max should be bigger than min");
        }
    }
}
