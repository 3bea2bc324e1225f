package app.resources.theme;

import com.orange.orangeetmoi.R;

/**
 * View and menu ids of the speed test history list.
 */
public final class ResourceIds {

    public static final int list = android.R.id.list;
    public static final int empty = android.R.id.empty;
    public static final int menuDelete = R.id.st_menu_delete;
    public static final int testResultName = R.id.st_test_result_name;
    public static final int testResultIcon = R.id.st_test_result_icon;
    public static final int testResultDownload = R.id.st_test_result_download;
    public static final int testResultUpload = R.id.st_test_result_upload;

    private ResourceIds() {
    }
}
