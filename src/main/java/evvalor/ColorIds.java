package evvalor;

/**
 * The text colours of the bill notification form's fields (valid, in error), from the app's R.
 * Both are compile-time constants inlined into callers, so an edit needs their recompilation.
 */
public final class ColorIds {
    public static final int colorError = com.orange.orangeetmoi.R.color.pocket_error;
    public static final int colorValid = com.orange.orangeetmoi.R.color.pocket_black;
}
