/*
 * Activity hosting PdfRendererFragment with a NEVER toolbar and no section, reporting the contract
 * entry as its drawer position. It refreshes navigation after creation completes and again on
 * every resume, so a first launch refreshes twice: in onPostCreate and then in onResume.
 */
package com.orange.coreapps.ui.bill;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.orange.coreapps.data.init.NavDrawerItemType;
import com.orange.coreapps.modules.toolbar.ActionBarStyle;
import com.orange.coreapps.modules.toolbar.ToolbarConfig;
import com.orange.coreapps.ui.BaseActivity2;
import com.orange.d4mpdfrenderermodule.PdfRendererFragment;

public class BillPdfRenderer extends BaseActivity2 {

    @Override
    protected ToolbarConfig createToolbarConfig() {
        return new ToolbarConfig(ActionBarStyle.NEVER, null);
    }

    @Override
    protected Fragment createFragment() {
        return new PdfRendererFragment();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        refreshNavigation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshNavigation();
    }

    @Override
    public int getNavPosition() {
        // The position is the ordinal of CONTRACT in NavDrawerItemType, so reordering that enum's
        // constants changes which drawer entry this screen reports.
        return NavDrawerItemType.CONTRACT.ordinal();
    }

}
