/*
 * Holds two fixed integer constants, paddingSmall and paddingLarge, that other code references by
 * name.
 */
package app.ids2;

public final class DimenIds {
    public static final int paddingSmall = 2131165341;

    public static final int paddingLarge = 2131165342;
}
