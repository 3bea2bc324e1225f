/*
 * Color resource identifiers; each value must match the packaged resource table exactly.
 */
package app.resources.theme;

public final class ColorIds {

    public static final int colorPrimary = 0x7f060466;
    public static final int colorSecondary = 0x7f06066f;
    public static final int colorTertiary = 0x7f060680;

}
