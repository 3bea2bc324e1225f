/*
 * Hosts the application option fragment with a NEVER toolbar and no section, and reports the
 * default drawer position. In onCreate it runs the base setup, replaces the inherited
 * OrderController and then calls refreshNavigation, in that order.
 */
package com.orange.coreapps.ui.applications;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.orange.coreapps.modules.toolbar.ActionBarStyle;
import com.orange.coreapps.modules.toolbar.ToolbarConfig;
import com.orange.coreapps.ui.BaseActivity2;
import com.orange.coreapps.util.OrderController;

public class ApplicationDetailOptionActivity extends BaseActivity2 {
    @Override
    protected ToolbarConfig createToolbarConfig() {
        return new ToolbarConfig(ActionBarStyle.NEVER, null);
    }

    @Override
    protected Fragment createFragment() {
        return new ApplicationDetailOptionFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderController = new OrderController();
        // This runs after super.onCreate and after orderController is replaced, so the refresh
        // comes once both are done.
        refreshNavigation();
    }

    @Override
    public int getNavPosition() {
        return defaultPosition;
    }
}
