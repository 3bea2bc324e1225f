/*
 * Runs the sign-in screen and switches between login fragments in R.id.root_container. onCreate
 * reads the two extras written by createIntent, sets up the toolbar, then starts either the
 * explicit flow or the deeplink login. The show* methods change the container only while the
 * foreground flag is set; onResume sets that flag and onPause clears it. onResume registers
 * identityListener on the bus and onPause unregisters it. Back presses, the toolbar home button
 * and resume all branch on the fragment found in the container, and may set result codes 12, 243
 * or 14 before finishing.
 */
package com.orange.coreapps.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.a.ah;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;

import com.comscore.analytics.comScore;
import com.orange.coreapps.BusProvider;
import com.orange.coreapps.account.AccountManager;
import com.orange.coreapps.data.common.ActivityLifeCycle;
import com.orange.coreapps.event.ImplicitValidationEvent;
import com.orange.coreapps.event.LogoutEvent;
import com.orange.coreapps.event.listener.IdentityListener;
import com.orange.coreapps.ui.smartauthent.ExplicitLoginFragment;
import com.orange.coreapps.ui.smartauthent.HomeFragment;
import com.orange.coreapps.ui.smartauthent.ImplicitLoginFragment;
import com.orange.coreapps.ui.smartauthent.InfoFragment;
import com.orange.coreapps.ui.smartauthent.LoginProgressFragment;
import com.orange.coreapps.util.DeviceUtils;
import com.orange.coreapps.util.Logger;
import com.orange.coreapps.util.Preferences;
import com.orange.coreapps.util.ScreenTracker;
import com.orange.orangeetmoi.R;

public class SmartAuthentActivity extends ah {

	/**
	 * The extra keys must match the ones onCreate reads. onCreate falls back to explicit mode and
	 * no patience screen when the extras are absent.
	 */
	public static Intent createIntent(Context context, boolean isExplicit, boolean displayPatience) {
		Intent intent = new Intent(context, SmartAuthentActivity.class);
		intent.putExtra("UseExplicitMode", isExplicit);
		intent.putExtra("DisplayPatience", displayPatience);
		return intent;
	}

	Toolbar toolbar;
	/**
	 * Starts true so that show* calls made from onCreate, before the first onResume, still take
	 * effect.
	 */
	boolean foreground = true;
	/**
	 * Holds the HomeFragment that showHomeFragment creates once and reuses. It is separate from
	 * the local variable of the same name in onBackPressed.
	 */
	private Fragment currentFragment;
	/**
	 * Set to true only by showProgressFragment and reset by the other show methods. While it is
	 * true, the toolbar home button does nothing.
	 */
	private boolean progressShown = false;
	private boolean isExplicit = true;
	boolean displayPatience = false;
	private String prefilledIdentity = "";
	/**
	 * Created in onCreate, registered on the bus in onResume and unregistered in onPause, so it
	 * receives events only while the activity is resumed.
	 */
	private IdentityListener identityListener = null;

	/**
	 * For tablet layouts : display the activity as a small centered floating window
	 * (@dimen/activity_floating_width x @dimen/activity_floating_height), alpha and
	 * dim amount similar to a dialog.
	 */
	private void applyFloatingLayout() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = getResources().getDimensionPixelSize(R.dimen.activity_floating_width);
		params.height = getResources().getDimensionPixelSize(R.dimen.activity_floating_height);
		params.alpha = 1f;
		params.dimAmount = 0.7f;
		// Assigning rather than OR-ing replaces every other window flag. dimAmount only has an
		// effect because FLAG_DIM_BEHIND is set here.
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		getWindow().setAttributes(params);
	}

	private Fragment getCurrentFragment() {
		// Asks the fragment manager each time, so the result follows back-stack pops, unlike the
		// cached currentFragment field.
		return getSupportFragmentManager().findFragmentById(R.id.root_container);
	}

	private boolean isHomeFragmentShown() {
		return getCurrentFragment() instanceof HomeFragment;
	}

	public boolean isForeground() {
		return foreground;
	}

	public void showImplicitFragment() {
		// While paused the call is ignored completely, progressShown included.
		if (isForeground()) {
			progressShown = false;
			FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
			fragmentManager.b(R.id.root_container, new ImplicitLoginFragment());
			fragmentManager.a((String) null);
			fragmentManager.b();
		}
	}

	public void showExplicitFragment() {
		if (isForeground()) {
			progressShown = false;
			FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
			fragmentManager.b(R.id.root_container, new ExplicitLoginFragment());
			fragmentManager.a((String) null);
			fragmentManager.b();
		}
	}

	public void showProgressFragment() {
		if (isForeground()) {
			progressShown = true;
			FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
			fragmentManager.b(R.id.root_container, new LoginProgressFragment());
			fragmentManager.b();
		}
	}

	public void showHomeFragment() {
		if (isForeground()) {
			progressShown = false;
			// Reuses the same HomeFragment instance on later calls instead of creating a new one.
			if (currentFragment == null) {
				currentFragment = new HomeFragment();
			}
			FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
			fragmentManager.b(R.id.root_container, currentFragment);
			fragmentManager.b();
		}
	}

	public boolean isExplicitOrProgressShown() {
		// instanceof is false for null, so an empty container gives false.
		return getCurrentFragment() instanceof ExplicitLoginFragment
				|| getCurrentFragment() instanceof LoginProgressFragment;
	}

	/**
	 * Starts the explicit flow, after the patience screen if requested.
	 */
	public void startExplicitFlow() {
		// With patience requested, ImplicitLoginFragment is shown first as the waiting screen.
		if (displayPatience && foreground) {
			showImplicitFragment();
		}
		if (isForeground()) {
			toolbar.setNavigationIcon(R.drawable.common_ic_close_white_24dp);
			// new Handler() binds to the calling thread's Looper, so this must run on the main
			// thread, as it does from onCreate. DelayedStartTask runs after 1500 ms with patience
			// and after 0 ms without.
			new Handler().postDelayed(new DelayedStartTask(this), displayPatience ? 1500 : 0);
		}
	}

	/**
	 * Traite l'authent deeplink.
	 */
	public void startDeeplinkLogin() {
		// The start time is taken before any fragment is shown and passed to the callback. Unlike
		// the explicit flow, the login call runs even when the activity is not in the foreground.
		final long startTime = System.currentTimeMillis();
		if (displayPatience && foreground) {
			showImplicitFragment();
		}
		Logger.info("SmartAuthentActivity", "deeplink login");
		AccountManager.getInstance().login(false, new DeeplinkLoginCallback(this,startTime));
	}

	/**
	 * Finish the activity.
	 */
	public void finishWithCancel() {
		// Prefs and the session are cleared before LogoutEvent is posted. The result is set before
		// finish() so the caller receives 12.
		Preferences.clear(this);
		AccountManager.getInstance().clearSession(true);
		AccountManager.getInstance().setAccountActive(false);
		BusProvider.getInstance().post(new LogoutEvent());
		setResult(12);
		finish();
	}

	/**
	 * Initialize the action bar of the activity.
	 */
	public void setupToolbar() {
		// The toolbar is looked up only once. If the layout has no R.id.toolbar_actionbar, the
		// toolbar stays null and a(...) is skipped.
		if (toolbar == null) {
			toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		}
		if (toolbar != null) {
			a(toolbar);
		}
	}

	@Override
	public void onBackPressed() {
		// With ImplicitLoginFragment, the activity logs out and finishes without setting a result.
		// With ExplicitLoginFragment, it cancels and falls back to the default back behaviour.
		// With LoginProgressFragment, it finishes with the auth-flow flag set. With InfoFragment,
		// it goes back and restores the close icon. Any other non-home fragment gets no action.
		Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.root_container);
		if (currentFragment instanceof ImplicitLoginFragment) {
			AccountManager.getInstance().cancelExplicitLogin();
			AccountManager.getInstance().logout();
			finish();
		} else if (currentFragment != null && !(currentFragment instanceof HomeFragment)) {
			if (currentFragment instanceof ExplicitLoginFragment) {
				AccountManager.getInstance().cancelExplicitLogin();
				super.onBackPressed();
			} else if (currentFragment instanceof LoginProgressFragment) {
				AccountManager.getInstance().setInAuthFlow(true);
				finish();
			} else if (currentFragment instanceof InfoFragment) {
				super.onBackPressed();
				toolbar.setNavigationIcon(R.drawable.common_ic_close_white_24dp);
			}
		} else {
			// Reached when the container is empty or shows HomeFragment: the activity ends with
			// result 243.
			toolbar.setNavigationIcon(R.drawable.common_ic_close_white_24dp);
			AccountManager.getInstance().setInAuthFlow(true);
			setResult(243);
			finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplied on each configuration change so that the floating size uses dimensions
		// resolved for the new configuration.
		if (DeviceUtils.isTablet(getApplicationContext())) {
			applyFloatingLayout();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Cleared on entry; the back-out paths in onBackPressed set it to true again.
		AccountManager.getInstance().setInAuthFlow(false);
		identityListener = new IdentityListener(this);
		Logger.debug("SmartAuthentActivity", "onCreate(), isTablet : " + DeviceUtils.isTablet(getApplicationContext()));
		Logger.debug("SmartAuthentActivity", "identity=" + AccountManager.getInstance().getIdentity());
		// Window attributes are set before super.onCreate and setContentView.
		if (DeviceUtils.isTablet(getApplicationContext())) {
			applyFloatingLayout();
		}
		super.onCreate(savedInstanceState);
		if (getIntent() != null) {
			isExplicit = getIntent().getBooleanExtra("UseExplicitMode", true);
			displayPatience = getIntent().getBooleanExtra("DisplayPatience", false);
			Logger.debug("SmartAuthentActivity", "onCreate : explicit " + isExplicit + ", displayPatience "
					+ displayPatience + ", prefilled : " + prefilledIdentity);
		}
		setContentView(R.layout.activity_singlepane_empty);
		setupToolbar();
		setTitle(R.string.smartauthent_title);
		c().a(true);
		if (isExplicit) {
			startExplicitFlow();
		} else {
			startDeeplinkLogin();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				// While the progress fragment is up, the home press is still reported as handled
				// (true) but has no effect.
				if (!progressShown) {
					if (isHomeFragmentShown()) {
						// From the home screen, up cancels the whole sign-in and clears account
						// state; from other screens, up behaves like back.
						finishWithCancel();
					} else {
						this.onBackPressed();
					}
				}
				break;

			default:
				ret = super.onOptionsItemSelected(item);
				break;
		}
		return ret;
	}

	@Override
	protected void onPause() {
		// Cleared before super.onPause so that any show* call made during pausing is ignored.
		foreground = false;
		super.onPause();

		BusProvider.getInstance().unregister(identityListener);

		ScreenTracker.onActivityPaused(this);
		comScore.onExitForeground();
	}

	@Override
	protected void onResume() {
		super.onResume();
		foreground = true;
		Logger.debug("SmartAuthentActivity", "identity=" + AccountManager.getInstance().getIdentity());
		ScreenTracker.onActivityResumed(this);
		BusProvider.getInstance().register(identityListener);

		// On return to a login fragment: if the user is already logged in, the activity ends with
		// result 14. Otherwise the explicit login is cancelled and popped through onBackPressed,
		// and the implicit one is re-validated. The progress fragment is left as is.
		if (getCurrentFragment() instanceof ExplicitLoginFragment
				|| getCurrentFragment() instanceof ImplicitLoginFragment
				|| getCurrentFragment() instanceof LoginProgressFragment) {
			Logger.debug("SmartAuthentActivity", "Resume Explicit, Implicit or LoginProgressFragment");
			if (AccountManager.getInstance().isLoggedIn()) {
				Logger.debug("SmartAuthentActivity", "user LoggedIn, but still waiting, closing progress fragment");
				setResult(14);
				finish();
			} else {
				if(getCurrentFragment() instanceof ExplicitLoginFragment) {
					Logger.debug("SmartAuthentActivity", "user not logged in, cancelling explicit process for identity "
							+ AccountManager.getInstance().getIdentity());
					AccountManager.getInstance().cancelExplicitLogin();
					onBackPressed();
				} else if(getCurrentFragment() instanceof ImplicitLoginFragment) {
					Logger.debug("SmartAuthentActivity", "user not logged in, validating implicit identity "
							+ AccountManager.getInstance().getIdentity());
					BusProvider.getInstance().post(new ImplicitValidationEvent());
				}
			}
		}

		ActivityLifeCycle.setForeground(this);
		comScore.onEnterForeground();
	}

}
