/*
 * Shows AboutFragment in a BaseActivity2 screen whose toolbar config uses ActionBarStyle.NEVER and
 * which enables up navigation. Its title is looked up once from ItemKey.ABOUT.
 */
package com.orange.coreapps.ui.about;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.orange.coreapps.base.toolbar.ActionBarStyle;
import com.orange.coreapps.base.toolbar.ToolbarConfig;
import com.orange.coreapps.data.init.ItemKey;
import com.orange.coreapps.ui.BaseActivity2;

public class AboutFragmentActivity extends BaseActivity2 {

    public static Intent createIntent(Context context) {
        return new Intent(context, AboutFragmentActivity.class);
    }

    @Override
    protected ToolbarConfig createToolbarConfig() {
        return new ToolbarConfig(ActionBarStyle.NEVER, null);
    }

    @Override
    public int getTitleResId() {
        // -1 marks an unresolved title. The lookup runs on the first call and its result is kept
        // unless it also returns -1.
        if (titleResId == -1) {
            titleResId = titleResIdFor(ItemKey.ABOUT);
        }
        return titleResId;
    }

    @Override
    public boolean isHomeUpEnabled() {
        return true;
    }

    @Override
    protected Fragment createFragment() {
        return new AboutFragment();
    }
}
