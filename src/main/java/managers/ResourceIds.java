package managers;

/**
 * Titles of the box install tutorial and the internet diagnosis.
 */
public final class ResourceIds {
    public static final int mlbInstallTutoTitle = com.orange.care.mlb.R.string.mlb_install_tuto_title;
    public static final int wanKoTitle = com.orange.care.mlb.R.string.wanko_activity_title;

    private ResourceIds() {
    }
}
