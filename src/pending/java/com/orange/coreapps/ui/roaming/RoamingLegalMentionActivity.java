/*
 * Shows legal mentions in a floating activity. The caller's text goes through the "content" extra
 * into LegalMentionFragment. The toolbar is secondary in the ROAMING section, and the title is set
 * from a fixed string resource.
 */
package com.orange.coreapps.ui.roaming;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.orange.coreapps.business.toolbar.ActionBarSection;
import com.orange.coreapps.business.toolbar.ActionBarStyle;
import com.orange.coreapps.business.toolbar.ToolbarConfig;
import com.orange.coreapps.ui.BaseFloatingActivity;
import com.orange.orangeetmoi.R;

public class RoamingLegalMentionActivity extends BaseFloatingActivity {

    public static Intent newIntent(Context context, String content) {
        Intent intent = new Intent(context, RoamingLegalMentionActivity.class);
        intent.putExtra("content", content);
        return intent;
    }

    @Override
    protected ToolbarConfig getActionBarConfig() {
        return new ToolbarConfig(ActionBarStyle.SECONDARY, ActionBarSection.ROAMING);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set before super.onCreate, so it is already in place when the base class's
        // setup runs.
        setTitle(R.string.about_legal_mentions);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment createFragment() {
        // A missing extra yields null, which is passed to the fragment unchanged.
        String content = getIntent().getStringExtra("content");
        return LegalMentionFragment.newInstance(content);
    }
}
