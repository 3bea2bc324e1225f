/*
 * Theme attribute resource identifiers; each must match the packaged resource table.
 */
package app.resources.theme;

public final class ThemeAttrIds {

    public static final int themeAttrPrimary = 0x7f01003d;
    public static final int themeAttrSecondary = 0x7f01003e;

}
