package app.common3;

public abstract class ArrayUtils {
    // True only for a non-empty array holding nothing but zeros.
    public static boolean isAllZero(int[] iArr) {
        if (iArr.length < 1) {
            return false;
        }
        for (int i : iArr) {
            if (i != 0) {
                return false;
            }
        }
        return true;
    }
}
