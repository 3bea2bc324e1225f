package app.resources.theme;

import com.orange.orangeetmoi.R;

/**
 * Backgrounds of the speed test history rows.
 */
public final class ResourceDrawables {

    public static final int itemBackground = R.drawable.st_result_item_background;
    public static final int selectedItemBackground = R.drawable.st_result_item_selected_background;

    private ResourceDrawables() {
    }
}
