package app.resources.theme;

import com.orange.orangeetmoi.R;

/**
 * Layouts of the speed test history list.
 */
public final class ResourceLayouts {

    public static final int resultList = R.layout.st_result_list;
    public static final int testResultItem = R.layout.st_test_result_item;

    private ResourceLayouts() {
    }
}
