/*
 * Shows a WebViewFragment in a floating screen configured from Intent extras written by
 * createIntent. It makes the same help-context toolbar choice as the navigation-drawer variant and
 * forwards the same back presses and activity results. The home button works differently: when the
 * web view cannot go back and the alert flag is set, a dialog built from the tunnel strings is
 * shown and the home press is consumed. This activity is passed alongside the continue button
 * text, and its onClick finishes it.
 */
package com.orange.coreapps.ui.link;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.a.ag;
import android.view.MenuItem;

import com.fendavel.utils.StringUtils;
import com.orange.coreapps.manager.toolbar.ActionBarSection;
import com.orange.coreapps.manager.toolbar.ActionBarStyle;
import com.orange.coreapps.manager.toolbar.ToolbarConfig;
import com.orange.coreapps.ui.BaseFloatingActivity;
import com.orange.coreapps.util.Logger;
import com.orange.orangeetmoi.R;

/**
 * Display a webview page without any navigation
 * It needs an extra intent with a title for the webview and a url
 */
public class WebViewTunnelActivity extends BaseFloatingActivity implements DialogInterface.OnClickListener {

    /**
     * Defaults to true when the extra is missing, so the confirmation appears unless a caller
     * passes false.
     */
    private boolean withAlert;
    /**
     * Read from the extras after super.onCreate; getNavConfig treats an empty value as no help.
     */
    private String helpContext;

    /**
     * Create an Intent from parameters
     *
     * @param context     current context
     * @param title       title of the webview
     * @param url         url
     * @param withCredits flag to add authentication or not
     * @param withAlert   flag used to know if we want an alert before the back to exit the webview
     * @param helpContext help context
     * @return intent for the webView
     */
    public static Intent createIntent(Context context, String title, String url, boolean withCredits,
                                      boolean withAlert, String helpContext) {
        // The title, url and authenticate extras are not read in this class; bundle_with_alert and
        // the help context are read in onCreate.
        Intent myWebViewIntent = new Intent(context, WebViewTunnelActivity.class);
        myWebViewIntent.putExtra("bundle_title", title);
        myWebViewIntent.putExtra("bundle_url", url);
        myWebViewIntent.putExtra("bundle_authenticate", withCredits);
        myWebViewIntent.putExtra("bundle_with_alert", withAlert);
        myWebViewIntent.putExtra("bundle_context_help_me", helpContext);
        return myWebViewIntent;
    }

    @Override
    protected ToolbarConfig getNavConfig() {
        ToolbarConfig config;
        // Example: an empty help context hides the toolbar with ActionBarStyle.NEVER; any other
        // text gives SECONDARY with the WEBVIEW section and that help context.
        if (StringUtils.isEmpty(helpContext)) {
            config = new ToolbarConfig(ActionBarStyle.NEVER, null);
        } else {
            config = new ToolbarConfig(ActionBarStyle.SECONDARY, ActionBarSection.WEBVIEW);
            config.setHelpContext(helpContext);
        }
        return config;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("WebViewTunnelActivity", "WebViewNavDrawerActivity on ActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so request code 100 is forwarded with any result code, while
        // 200 is forwarded only with RESULT_OK.
        if (requestCode == 100 ||
                requestCode == 200 && resultCode == RESULT_OK) {
            Fragment f = getSupportFragmentManager().a(WebViewFragment.class.getSimpleName());
            if (f != null && f instanceof WebViewFragment) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().a(WebViewFragment.class.getSimpleName());
        if (fragment instanceof WebViewFragment) {
            // Finishes outright when the fragment does not take the back press; otherwise the
            // default back handling runs. Unlike the home button, back never shows the
            // confirmation.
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
    public void onClick(DialogInterface dialogInterface, int i) {
        // Finishes whatever the index i holds; only the continue button is given this listener,
        // and cancel gets null.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default of true means a missing extra still turns the confirmation on.
        withAlert = getIntent().getBooleanExtra("bundle_with_alert", true);
        helpContext = getIntent().getStringExtra("bundle_context_help_me");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Fragment fragment = getSupportFragmentManager().a(WebViewFragment.class.getSimpleName());
            if (fragment instanceof WebViewFragment) {
                WebViewFragment wvFragment = (WebViewFragment) fragment;
                // Ask for confirmation before leaving the tunnel
                if (!wvFragment.canGoBack() && withAlert) {
                    ag builder = new ag(this, R.style.Theme_Pocket_Dialog);
                    builder.a(R.string.dialog_webview_tunnel_title);
                    builder.b(R.string.dialog_webview_tunnel_message);
                    builder.a(true);
                    // This activity is given as the listener with the continue text, so choosing
                    // continue reaches onClick and finishes the screen.
                    builder.a(R.string.dialog_button_continue, this);
                    builder.b(R.string.dialog_button_cancel, null);
                    builder.c();
                    // Returning true consumes the home press, so the base class does not also
                    // handle it while the dialog is up.
                    return true;
                }
            }
        }
        // Reached for any item other than home, or when no WebViewFragment is present, the web
        // view can go back, or the alert flag is off.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected Fragment createFragment() {
        return new WebViewFragment();
    }
}
