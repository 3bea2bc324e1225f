/*
 * Hosts a WebViewFragment in the navigation-drawer screen, configured from the Intent extras
 * written by createIntent. The help-context extra, read in onCreate, chooses the toolbar: hidden
 * when empty, or the secondary webview toolbar carrying that help context. The drawer position and
 * parent flag are read from the same extras when getNavDrawerPosition runs. Back presses and some
 * activity results go to the fragment before the base class.
 */
package com.orange.coreapps.ui.link;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fendavel.utils.StringUtils;
import com.orange.coreapps.manager.toolbar.ActionBarSection;
import com.orange.coreapps.manager.toolbar.ActionBarStyle;
import com.orange.coreapps.manager.toolbar.ToolbarConfig;
import com.orange.coreapps.ui.BaseNavDrawerActivity;
import com.orange.coreapps.util.Logger;
import com.orange.orangeetmoi.R;

public class WebViewNavDrawerActivity extends BaseNavDrawerActivity {

    /**
     * Set only as a side effect of getNavDrawerPosition, so isNavDrawerParent returns false until
     * that method has run.
     */
    private boolean navDrawerParent = false;
    /**
     * Read from the extras only after super.onCreate returns; getNavConfig treats an empty value
     * as no help.
     */
    private String helpContext;

    /**
     * Create an Intent from parameters
     *
     * @param context      current context
     * @param title        title of the webview
     * @param url          url
     * @param withCredits  flag to add authentication or not
     * @param navDrawerPos position of the item in the navigation drawer
     * @param subItem      whether the item is a navigation drawer parent
     * @param helpMeCtxt   help context
     * @return intent for the webView
     */
    public static Intent createIntent(Context context, String title, String url, boolean withCredits,
                                      int navDrawerPos, boolean subItem, String helpMeCtxt) {
        // Each key must match the one read later. The title, url and authenticate extras are not
        // read in this class, and subItem is stored as the drawer-parent flag.
        Intent myWebViewIntent = new Intent(context, WebViewNavDrawerActivity.class);
        myWebViewIntent.putExtra("bundle_title", title);
        myWebViewIntent.putExtra("bundle_url", url);
        myWebViewIntent.putExtra("bundle_authenticate", withCredits);
        myWebViewIntent.putExtra("bundle_navdrawer_position", navDrawerPos);
        myWebViewIntent.putExtra("bundle_navdrawer_parent", subItem);
        myWebViewIntent.putExtra("bundle_context_help_me", helpMeCtxt);
        return myWebViewIntent;
    }

    @Override
    protected ToolbarConfig getNavConfig() {
        ToolbarConfig config;
        // Example: an empty help context gives ActionBarStyle.NEVER with no section; any other
        // text gives SECONDARY with the WEBVIEW section and that help context attached.
        if (StringUtils.isEmpty(helpContext)) {
            config = new ToolbarConfig(ActionBarStyle.NEVER, null);
        } else {
            config = new ToolbarConfig(ActionBarStyle.SECONDARY, ActionBarSection.WEBVIEW);
            config.setHelpContext(helpContext);
        }
        return config;
    }

    @Override
    protected Fragment createFragment() {
        return new WebViewFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("WebViewActivity", "WebViewNavDrawerActivity on ActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Because && binds tighter than ||, request code 100 is forwarded with any result code,
        // while 200 is forwarded only with RESULT_OK.
        if (requestCode == 100 ||
                requestCode == 200 && resultCode == RESULT_OK) {
            Fragment f = getSupportFragmentManager().a(WebViewFragment.class.getSimpleName());
            if (f != null && f instanceof WebViewFragment) {
                // The fragment receives the result in addition to the base handling above.
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().a(WebViewFragment.class.getSimpleName());
        if (fragment instanceof WebViewFragment) {
            // If the fragment does not take the back press, the activity finishes outright; if it
            // does, the default back handling runs.
            if (!((WebViewFragment) fragment).shouldDelegateBack()) {
                finish();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            helpContext = getIntent().getStringExtra("bundle_context_help_me");
        }
    }

    @Override
    public int getNavDrawerPosition() {
        int position = 0;
        if (getIntent() != null) {
            // Without extras, position defaults to 0 and the item is not a parent.
            position = getIntent().getIntExtra("bundle_navdrawer_position", 0);
            navDrawerParent = getIntent().getBooleanExtra("bundle_navdrawer_parent", false);
        }

        return position;
    }

    @Override
    public boolean isNavDrawerParent() {
        return navDrawerParent;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The requested layout ID is ignored, and activity_toolbar is used every time.
        super.setContentView(R.layout.activity_toolbar);
    }
}
