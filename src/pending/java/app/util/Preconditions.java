/*
 * Holds a shared IDENTITY Function constant and a positive-int argument check. checkPositive
 * returns its value when above zero and otherwise throws IllegalArgumentException: 0 for "count"
 * gives "count > 0 required but it was 0".
 */
package app.util;

import functional.Function;

public final class Preconditions {

    public static final Function<Object, Object> IDENTITY = new IdentityFunction();

    public static int checkPositive(int value, String paramName) {
        if (value <= 0) {
            throw new IllegalArgumentException(paramName + " > 0 required but it was " + value);
        }
        return value;
    }

    public static final class IdentityFunction implements Function<Object, Object> {
    }

}
