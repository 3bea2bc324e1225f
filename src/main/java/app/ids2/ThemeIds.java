/*
 * Groups three fixed integer constants, themeId, dividerId and colorId, that other code references
 * by name.
 */
package app.ids2;

public final class ThemeIds {
    public static final int themeId = 2130968632;

    public static final int dividerId = 2130969712;

    public static final int colorId = 2130969977;
}
