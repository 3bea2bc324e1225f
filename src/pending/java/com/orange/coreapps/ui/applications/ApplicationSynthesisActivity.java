/*
 * Synthesis screen for an application. newIntent can attach an ApplicationResponse, and the
 * overrides supply a NEVER-style toolbar with no section, an ApplicationSynthesisFragment, a new
 * OrderController for each creation, and the inherited default drawer position.
 */
package com.orange.coreapps.ui.applications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.orange.coreapps.data.applications.ApplicationResponse;
import com.orange.coreapps.modules.toolbar.ActionBarStyle;
import com.orange.coreapps.modules.toolbar.ToolbarConfig;
import com.orange.coreapps.ui.BaseActivity2;
import com.orange.coreapps.util.OrderController;

public class ApplicationSynthesisActivity extends BaseActivity2 {
    @Override
    protected ToolbarConfig createToolbarConfig() {
        return new ToolbarConfig(ActionBarStyle.NEVER, null);
    }

    @Override
    protected Fragment createFragment() {
        return new ApplicationSynthesisFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each onCreate, including one after recreation, replaces the inherited orderController
        // with a fresh instance.
        orderController = new OrderController();
    }

    @Override
    public int getNavPosition() {
        return defaultPosition;
    }

    public static Intent newIntent(Context context, ApplicationResponse applicationResponse) {
        Intent intent = new Intent(context, ApplicationSynthesisActivity.class);
        // The response is attached only when non-null, so readers of "ApplicationResponseKey" must
        // handle a missing extra. For example, newIntent(ctx, null) yields an intent with no
        // extras.
        if (applicationResponse != null)
            intent.putExtra("ApplicationResponseKey", applicationResponse);

        return intent;
    }
}
