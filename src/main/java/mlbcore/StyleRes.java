package mlbcore;

/**
 * Text styles of the box dropdown.
 */
public final class StyleRes {
    public static final int zenlania_dropdown_hint = com.orange.care.mlb.R.style.zenlania_dropdown_hint;

    private StyleRes() {
    }
}
