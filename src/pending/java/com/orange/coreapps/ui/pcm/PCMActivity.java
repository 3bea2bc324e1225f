/*
 * Hosts the PCM screen with a secondary toolbar in the PCM section and a fragment from
 * PCMFragment.create(). Both factories store a String under "title_pcm_key": one takes a caller's
 * title, the other a string resource. The toolbar title still comes from defaultTitleRes, and home
 * navigation is off.
 */
package com.orange.coreapps.ui.pcm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.orange.coreapps.business.toolbar.ActionBarSection;
import com.orange.coreapps.business.toolbar.ActionBarStyle;
import com.orange.coreapps.business.toolbar.ToolbarConfig;
import com.orange.coreapps.ui.BaseActivity2;
import com.orange.orangeetmoi.R;

public class PCMActivity extends BaseActivity2 {


    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, PCMActivity.class);
        // The resource is resolved into text at intent-building time, so the extra holds a plain
        // String, as it does in the other overload.
        intent.putExtra("title_pcm_key", context.getResources().getString(R.string.advantages_change_mobile_webview_title));

        return intent;
    }


    /**
     * The given title is stored under the same "title_pcm_key" extra as the default title in the
     * other overload.
     */
    public static Intent newIntent(Context context, String title) {
        Intent intent = new Intent(context, PCMActivity.class);
        intent.putExtra("title_pcm_key", title);

        return intent;
    }

    @Override
    protected ToolbarConfig getActionBarConfig() {
        return new ToolbarConfig(ActionBarStyle.SECONDARY, ActionBarSection.PCM);
    }

    @Override
    protected Fragment createFragment() {
        return PCMFragment.create();
    }

    @Override
    public int getTitleRes() {
        // Ignores the "title_pcm_key" extra; any use of that title happens outside this method.
        return defaultTitleRes;
    }

    @Override
    public boolean isHomeEnabled() {
        return false;
    }
}
