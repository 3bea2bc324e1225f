/*
 * Floating window for the bill history fragment. newIntent and start launch it with no extras, the
 * toolbar is NEVER-style with no section, and its height and width come from two dimension
 * resources read on each call.
 */
package com.orange.coreapps.ui.bill;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.orange.coreapps.modules.toolbar.ActionBarStyle;
import com.orange.coreapps.modules.toolbar.ToolbarConfig;
import com.orange.coreapps.ui.BaseFloatingActivity;
import com.orange.orangeetmoi.R;

/**
 * Activity contenant le fragment {@link BillHistoFragment}
 */

public class BIllHistoActivity extends BaseFloatingActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, BIllHistoActivity.class);
    }

    public static void start(Context context) {
        // The intent carries no FLAG_ACTIVITY_NEW_TASK, so callers should pass an Activity
        // context.
        context.startActivity(newIntent(context));
    }

    @Override
    protected ToolbarConfig createToolbarConfig() {
        return new ToolbarConfig(ActionBarStyle.NEVER, null);
    }

    @Override
    public int getFloatingHeight() {
        // getDimensionPixelSize converts the dimension to whole pixels for the current density and
        // rounds it, keeping a non-zero size at least one pixel.
        return getResources().getDimensionPixelSize(R.dimen.activity_billhisto_floating_height);
    }

    @Override
    public int getFloatingWidth() {
        return getResources().getDimensionPixelSize(R.dimen.activity_billhisto_floating_width);
    }

    @Override
    protected Fragment createFragment() {
        return new BillHistoFragment();
    }
}
