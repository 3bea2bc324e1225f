package app.resources.styles;

/**
 * Theme resource ids; do not modify.
 */
public final class ThemeResourceIds {

    /**
     * Generated theme id; must match the compiled resource table.
     */
    public static final int themeId = 2131886096;
}
