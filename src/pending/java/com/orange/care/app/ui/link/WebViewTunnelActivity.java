/*
 * Hosts a WebViewFragment on a screen configured entirely by Intent extras. newIntent writes the
 * title, URL, cid and several flags, and onCreate copies the alert, fullscreen and refresh flags
 * into fields before the base class builds the UI. The back, up and result handlers find the
 * fragment by the literal "WebviewFragment", which matches getFragmentTag, so the two must change
 * together. Up navigation can ask for confirmation before finishing, and onStop can post a
 * RefreshPortfolioEvent on the event bus.
 */
package com.orange.care.app.ui.link;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.orange.care.app.CoreApplication;

import shared.mobile.base.app.events.RefreshPortfolioEvent;
import shared.mobile.base.app.screens.BaseActivity;
import shared.mobile.base.app.screens.webview.WebViewFragment;
import shared.mobile.base.app.util.PreferencesHelper;
import com.orange.orangeetmoi.R;
import shared.mobile.base.common.bus.dispatch.EventBusRegistry;

public class WebViewTunnelActivity extends BaseActivity implements DialogInterface.OnClickListener {

    /**
     * Read from bundle_with_alert with a default of true, so an Intent that lacks this extra still
     * asks for confirmation on up navigation.
     */
    public boolean showAlert;
    /**
     * Assigned in onCreate before super.onCreate runs. While it is true, shouldShowToolbar returns
     * false.
     */
    public boolean isFullscreen = false;
    /**
     * False when the extra is absent. onStop checks it to decide whether to post the refresh
     * event.
     */
    public boolean refreshPortfolio;

    // Factory
    public static Intent newIntent(Context context, String title, String url, String cid, boolean showAlert, String contextHelpMe, boolean isMessaging, boolean refreshPortfolio, boolean isFullscreen) {
        // Every argument except context becomes an extra. The keys that onCreate reads back must
        // match these literals exactly.
        Intent intent = new Intent(context, WebViewTunnelActivity.class);
        intent.putExtra("bundle_title", title);
        intent.putExtra("bundle_url", url);
        intent.putExtra("bundle_cid", cid);

        // Afficher ou non une boite de dialogue CONTINUER/ANNULER lors du appui sur le bouton retour
        intent.putExtra("bundle_with_alert", showAlert);
        intent.putExtra("bundle_context_help_me", contextHelpMe);
        intent.putExtra("bundle_is_messaging", isMessaging);
        // Rafraichissement (ou non) du portfolio lors de la fermeture du webview
        intent.putExtra("bundle_refresh_portfolio", refreshPortfolio);
        intent.putExtra("bundle_is_fullscreen", isFullscreen);
        return intent;
    }

    @Override
    public String getFragmentTag() {
        return "WebviewFragment";
    }

    @Override
    public boolean shouldShowToolbar() {
        // In fullscreen the toolbar is hidden; otherwise the base class decides.
        return isFullscreen ? false : super.shouldShowToolbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The defaults are alert true and fullscreen, messaging and refresh false. An Intent built
        // without newIntent therefore gives a non-fullscreen screen that asks for confirmation and
        // does not refresh the portfolio.
        showAlert = getIntent().getBooleanExtra("bundle_with_alert", true);
        String contextHelpMe = getIntent().getStringExtra("bundle_context_help_me");
        boolean isMessaging = getIntent().getBooleanExtra("bundle_is_messaging", false);
        isFullscreen = getIntent().getBooleanExtra("bundle_is_fullscreen", false);
        refreshPortfolio = getIntent().getBooleanExtra("bundle_refresh_portfolio", false);

        // On sauve le mode du thème avant
        int nightMode = PreferencesHelper.getInt(this, "dark_theme_mode", 0);
        // On force le mode du thème pendant la création
        PreferencesHelper.putInt(this, "dark_theme_mode", 0x02);
        // The stored dark_theme_mode is replaced with 0x02 around super.onCreate and then
        // restored, so the base class sees the forced value during creation and the user's value
        // is kept. If nothing was stored, 0 is written back. If super.onCreate throws, the restore
        // is skipped.
        super.onCreate(savedInstanceState);
        // On repasse dans le mode sauvegardé
        PreferencesHelper.putInt(this, "dark_theme_mode", nightMode);
    }

    @Override
    public Fragment onCreatePane() {
        return new WebViewFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so this reads as 100 || (200 && RESULT_OK). For example, (100,
        // RESULT_CANCELED) is forwarded but (200, RESULT_CANCELED) is not.
        if (requestCode == 100 || requestCode == 200 && resultCode == Activity.RESULT_OK) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("WebviewFragment");
            if (fragment != null && fragment instanceof WebViewFragment) {
                // The result is passed by hand to the fragment found under the tag. Any other
                // request code stops at the base class.
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag("WebviewFragment");
        // When the web view has no history left, the activity finishes directly; otherwise the
        // back press goes to the base class. A missing fragment also falls through to super,
        // because instanceof is false for null.
        if(fragment instanceof WebViewFragment && !(((WebViewFragment)fragment).canGoBack())){
                finish();
            }else{
                super.onBackPressed();
            }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            final Fragment fragment = getSupportFragmentManager().findFragmentByTag("WebviewFragment");
            // Confirmation is shown only when the fragment exists, reports that it cannot close
            // without confirmation, and showAlert is true. Any other case, and any item other than
            // home, goes to super.
            if (fragment instanceof WebViewFragment
                    && !((WebViewFragment) fragment).canCloseWithoutConfirmation()
                    && showAlert) {
                // Dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(this, CoreApplication.getThemeDialog());
                // The positive button's listener is this activity, whose onClick finishes it. The
                // negative button has no listener, so cancelling only dismisses the dialog.
                builder.setTitle(R.string.dialog_webview_tunnel_title)
                        .setMessage(R.string.dialog_webview_tunnel_message)
                        .setCancelable(true)
                        .setPositiveButton(R.string.dialog_button_continue, this)
                        .setNegativeButton(R.string.dialog_button_cancel, null)
                        .show();
                // Returning true consumes the home press, so the base class does not also navigate
                // up.
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positive button is the only one wired to this listener, so which is not checked and
        // the screen closes.
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // This runs on every stop, not only when the screen finishes, so sending it to the
        // background also triggers a refresh when the flag is set.
        if (refreshPortfolio) {
            // Rafraichissement du portfolio
            EventBusRegistry.post(new RefreshPortfolioEvent());
        }
    }
}
