/*
 * Declares one int constant, inlined into any code that reads it.
 */
package app.res.ids2;

public final class DimenIds {
    public static final int storeLocatorBottomPadding = 2131166295;
}
