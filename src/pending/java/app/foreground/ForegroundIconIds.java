package app.foreground;

public final class ForegroundIconIds {
    /**
     * Launcher icon id for foreground use.
     */
    public static final int ICON_ID = R.mipmap.ic_launcher2;
}
