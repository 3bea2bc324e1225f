package evvalor;

/**
 * Both are compile-time constants inlined into callers, so an edit needs their recompilation.
 */
public final class ColorIds {
    public static final int colorError = 2131099725;
    public static final int colorValid = 2131101127;
}
