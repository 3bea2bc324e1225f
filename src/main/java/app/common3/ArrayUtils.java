package app.common3;

public abstract class ArrayUtils {
    // True only for a non-empty array holding nothing but zeros.
    public static boolean isAllZero(int[] values) {
        if (values.length < 1) {
            return false;
        }
        for (int value : values) {
            if (value != 0) {
                return false;
            }
        }
        return true;
    }
}
