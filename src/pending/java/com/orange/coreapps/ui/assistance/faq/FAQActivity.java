/*
 * FAQ screen that keeps its own a_2 instance built from CoreSpiceServiceRoaming.class and returns
 * it from getSpiceManager. It is tied to the lifecycle through a call with this activity before
 * super.onCreate and a guarded call before super.onDestroy. Content always goes into the toolbar
 * layout, and newIntent passes a title and a URL as extras.
 */
package com.orange.coreapps.ui.assistance.faq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.orange.coreapps.modules.toolbar.ActionBarStyle;
import com.orange.coreapps.modules.toolbar.ToolbarConfig;
import com.orange.coreapps.service.CoreSpiceServiceRoaming;
import com.orange.coreapps.ui.BaseActivity2;
import com.orange.orangeetmoi.R;

public class FAQActivity extends BaseActivity2 {

    /**
     * The instance is created with the activity, so each FAQActivity has its own, and
     * getSpiceManager overrides the base accessor to hand back this one.
     */
    private com.b.a.a.a_2 spiceManager = new com.b.a.a.a_2(CoreSpiceServiceRoaming.class);
    @Override
    protected ToolbarConfig createToolbarConfig() {
        return new ToolbarConfig(ActionBarStyle.NEVER, null);
    }

    @Override
    public com.b.a.a.a_2 getSpiceManager() {
        return spiceManager;
    }

    @Override
    protected Fragment createFragment() {
        return new FAQFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call is placed before super.onCreate, so it has already run by the time the base
        // class starts its own creation work.
        spiceManager.a(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy(){
        // The call inside runs only when this check returns true, and super.onDestroy runs in both
        // cases.
        if (spiceManager.b()){
            spiceManager.e();
        }
        super.onDestroy();
    }

    @Override
    public int getNavPosition() {
        return defaultPosition;
    }

    // Always uses the toolbar layout, whatever layout is requested
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_toolbar);
    }

    public static Intent newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, FAQActivity.class);
        // The title and URL are stored under "arg_title" and "arg_url" without any null checks.
        intent.putExtra("arg_title", title);
        intent.putExtra("arg_url", url);
        return intent;
    }
}
