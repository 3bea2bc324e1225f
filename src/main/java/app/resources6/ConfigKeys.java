package app.resources6;

import com.orange.orangeetmoi.R;

/**
 * Bool settings of the messaging features (overridable at run time through AppEncryptionConfig).
 */
public final class ConfigKeys {
    public static final int FILE_SHARING = R.bool.lp_enable_file_sharing;
    public static final int MARKDOWN_HYPERLINKS = R.bool.lp_enable_markdown_hyperlinks;
    public static final int CO_BROWSE = R.bool.lp_enable_co_browse;
    public static final int HIDE_LOGO = R.bool.lp_hide_form_logo;

    private ConfigKeys() {
    }
}
