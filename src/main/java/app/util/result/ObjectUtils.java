package app.util.result;

import java.util.Objects;

public class ObjectUtils {

    /**
     * Throws NullPointerException with no message when the argument is null, and otherwise returns
     * it unchanged so it can be used inline.
     */
    public static <T> T requireNonNull(T objectParam) {
        if (objectParam == null) {
            throw new NullPointerException();
        }
        return objectParam;
    }

    public static <T> T requireNonNullWithMessage(T objectParam, String message) {
        if (objectParam == null) {
            throw new NullPointerException(message);
        }
        return objectParam;
    }

    /**
     * This is null-safe: two nulls are equal, and a single null is never equal to a non-null
     * value.
     */
    public static boolean equal(Object a, Object b) {
        return Hashing.equal(a, b);
    }

    /**
     * The hash depends on argument order, and an empty argument list gives 1.
     */
    public static int hash(Object... toHash) {
        return Hashing.hash(toHash);
    }

    public static class Hashing {

        public static boolean equal(Object a, Object b) {
            return Objects.equals(a, b);
        }

        public static int hash(Object... toHash) {
            return Objects.hash(toHash);
        }
    }
}
