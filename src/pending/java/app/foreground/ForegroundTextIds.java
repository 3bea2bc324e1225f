package app.foreground;

public final class ForegroundTextIds {
    /**
     * String resource id for the foreground title.
     */
    public static final int TEXT_ID = R.string.foreground_service_title;
}
