/*
 * Holds one integer layout resource identifier as a compile-time constant.
 */
package app.ids;

public final class LayoutIds {
    public static final int layoutResId = 2131365501;
}
