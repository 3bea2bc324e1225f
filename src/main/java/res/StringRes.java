package res;

/**
 * Titles of the parental control advice screens.
 */
public final class StringRes {
    public static final int titleAdvise = com.orange.care.mlb.R.string.pc_advise_title;
    public static final int titleAdviseInternet = com.orange.care.mlb.R.string.pc_advise_internet_title;
    public static final int titleAdviseParents = com.orange.care.mlb.R.string.pc_advise_parents_title;
    public static final int titleAdviseRules = com.orange.care.mlb.R.string.pc_advise_rules_title;
    public static final int titleAdviseScreen = com.orange.care.mlb.R.string.pc_advise_screen_title;
    public static final int titleAdviseSleep = com.orange.care.mlb.R.string.pc_advise_sleep_title;

    private StringRes() {
    }
}
