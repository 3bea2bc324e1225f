package app.resources.attrs;

/**
 * Resource identifiers for layouts; these are not consecutive, so keep each value as it stands.
 */
public final class MenuIds {

    public static final int menuPrimary = 0x7f0d0286;

    public static final int menuSecondary = 0x7f0d0287;

    public static final int tooltipLayout = 0x7f0d0289;

}
