/*
 * Shows LegalMentionsFragment in a BaseFloatingActivity window. start() passes the content and
 * title as intent extras, the toolbar config uses ActionBarStyle.NEVER, and the home button closes
 * the window.
 */
package com.orange.coreapps.ui.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.orange.coreapps.base.toolbar.ActionBarStyle;
import com.orange.coreapps.base.toolbar.ToolbarConfig;
import com.orange.coreapps.ui.BaseFloatingActivity;

public class AccountLegalMentionsActivity extends BaseFloatingActivity {

    /**
     * The content and title are stored under the keys bundle_content and bundle_title; any code
     * that reads them must use the same keys. No flags are added, so an Activity context is
     * needed.
     */
    public static void start(Context context, String content, String title) {
        Intent intent = new Intent(context, AccountLegalMentionsActivity.class);
        intent.putExtra("bundle_content", content);
        intent.putExtra("bundle_title", title);
        context.startActivity(intent);
    }

    @Override
	protected ToolbarConfig createToolbarConfig() {
    	// Uses ActionBarStyle.NEVER with a null second argument, the same config as the other
    	// account and about screens.
    	return new ToolbarConfig(ActionBarStyle.NEVER, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button finishes the activity and reports the item as handled; other ids
                // fall through to the superclass result.
                finish();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    protected Fragment createFragment() {
        return new LegalMentionsFragment();
    }
}
