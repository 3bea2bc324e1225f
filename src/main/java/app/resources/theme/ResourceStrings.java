package app.resources.theme;

import com.orange.orangeetmoi.R;

/**
 * String resources of the speed test and network quality screens.
 */
public final class ResourceStrings {

    public static final int permissionsTitle = R.string.st_permissions_title;
    public static final int permissionsInfoMessage = R.string.st_permissions_info_message;
    public static final int allowPermissionsMessage = R.string.st_permissions_allow_message;
    public static final int settingsMessage = R.string.st_permissions_settings_message;
    public static final int settingsLabel = R.string.st_permissions_settings_label;
    public static final int okLabel = R.string.st_ok_label;
    public static final int cancelLabel = R.string.st_cancel_label;
    public static final int deleteLabel = R.string.st_delete_label;
    public static final int deleteOneResult = R.string.st_delete_one_result;
    public static final int deleteSeveralResults = R.string.st_delete_several_results;
    public static final int DOWNLOAD_LABEL = R.string.st_download_label;
    public static final int UPLOAD_LABEL = R.string.st_upload_label;
    public static final int FAIR_USE = R.string.st_fair_use;
    public static final int defaultSsid = R.string.st_default_ssid;

    private ResourceStrings() {
    }
}
