/*
 * Displays a FisFragment with the toolbar hidden. createIntent is the way to build the launching
 * intent: it stores a title, subtitle, description and document URL under the public keys declared
 * here. The activity itself only creates the fragment and its order controller.
 */
package com.orange.coreapps.ui.fis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.orange.coreapps.business.toolbar.ActionBarStyle;
import com.orange.coreapps.business.toolbar.ToolbarConfig;
import com.orange.coreapps.utils.OrderController;
import com.orange.coreapps.ui.BaseActivity2;

public class FisActivity extends BaseActivity2 {

    // Intent key
    public static final String FIS_TITLE_KEY = "FisTitleKey";
    /**
     * Keys under which createIntent stores its arguments; any code reading them must use these
     * same constants.
     */
    public static final String FIS_SUB_TITLE_KEY = "FisSubTitleKey";
    public static final String FIS_DESCRIPTION_KEY = "DescriptionKey";
    public static final String FIS_URL = "FisUrlPdfKey";

    @Override
    protected ToolbarConfig getScreenConfig() {
        return new ToolbarConfig(ActionBarStyle.NEVER, null);
    }

    // Factory creation
    public static Intent createIntent(Context context, String title, String subTitle, String description, String url) {
        // Values are stored as given, including nulls; nothing here checks them.
        Intent i = new Intent(context, FisActivity.class);
        i.putExtra(FIS_TITLE_KEY, title);
        i.putExtra(FIS_SUB_TITLE_KEY, subTitle);
        i.putExtra(FIS_DESCRIPTION_KEY, description);
        i.putExtra(FIS_URL, url);
        return i;
    }

    @Override
    protected Fragment createContentFragment() {
        // A new, argument-less fragment is returned; the activity does not pass the intent values
        // to it here.
        return new FisFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderController = new OrderController();
    }

    @Override
    public int getLayoutResId() {
        return layoutResId;
    }
}
