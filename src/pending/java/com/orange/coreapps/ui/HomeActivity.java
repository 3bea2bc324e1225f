/*
 * Drives the home screen: it shows the tiles of one Home taken from an Init, routes deep links,
 * starts authentication or the init download, and offers the push prompt and one-time tutorials.
 * onCreate and onNewIntent feed each launch intent to handleIntent, which reads its extras and
 * then calls handleLaunchIntent for links and sign-in. The Home comes either from an "init" extra
 * or from onInitEvent, and drawHome pushes its tiles into the grid. The static lastAction keeps
 * the same intent action from being reprocessed. pendingLink holds a deep link until init is
 * ready, and onResume retries it. busListener is registered only between onResume and onPause.
 */
package com.orange.coreapps.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.a.ag;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.orange.connectivity.ConnectivityMonitor;
import com.orange.coreapps.AppFlags;
import com.orange.coreapps.BusProvider;
import com.orange.coreapps.account.AccountManager;
import com.orange.coreapps.data.advisepush.PushResponse;
import com.orange.coreapps.data.applications.ApplicationResponse;
import com.orange.coreapps.data.common.ActivityLifeCycle;
import com.orange.coreapps.data.common.LinkType;
import com.orange.coreapps.data.common.LinkType.Params;
import com.orange.coreapps.data.common.LinkType.Type;
import com.orange.coreapps.data.init.Home;
import com.orange.coreapps.data.init.Init;
import com.orange.coreapps.event.AuthentEvent;
import com.orange.coreapps.event.HomeEvent;
import com.orange.coreapps.event.InitEvent;
import com.orange.coreapps.event.LinkEvent;
import com.orange.coreapps.event.listener.BusListener;
import com.orange.coreapps.manager.LinkIntentBuilder;
import com.orange.coreapps.manager.init.InitManager;
import com.orange.coreapps.manager.policy.ActionBarStyle;
import com.orange.coreapps.manager.policy.ToolbarConfig;
import com.orange.coreapps.manager.push.PushSettings;
import com.orange.coreapps.manager.pushadvise.PushRepository;
import com.orange.coreapps.manager.routing.ActionRouter;
import com.orange.coreapps.manager.routing.Channel;
import com.orange.coreapps.tracking.Tracker;
import com.orange.coreapps.ui.home.HomeGridLayout;
import com.orange.coreapps.ui.tutorial.HelpMeTutorialFragment;
import com.orange.coreapps.ui.tutorial.WidgetsTutorialFragment;
import com.orange.coreapps.util.Logger;
import com.orange.coreapps.util.NetworkUtils;
import com.orange.coreapps.util.OrderController;
import com.orange.coreapps.util.Preferences;
import com.orange.coreapps.util.ScreenTracker;
import com.orange.orangeetmoi.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Home activity : display the tiles
 * 
 */
public class HomeActivity extends BaseActivity {

    /**
     * Static, so it is shared by all instances. handleIntent reads extras only when the new action
     * differs from this one, ignoring case. For example, two intents with the same action in a
     * row: the second skips the extras but still goes through handleLaunchIntent. onBackPressed
     * resets it to "" in its exit branch.
     */
    static String lastAction = "";
    // init
    private Home home;

    // views
    private HomeGridLayout gridLayout;

    // deep link
    private LinkType pendingLink;

    // listener
    private BusListener busListener;

    /**
     * Redraw home with parameters
     */
    private void redrawHome() {
        // Redraws without animation. Nothing happens while home is still null.
        drawHome(false);
    }

    /**
     * Runs only for a logged-in user. A counter stored under "widgets_key_count" lets the tutorial
     * show once: a count of 0 is raised to 1 and the fragment is shown, and a count of 1 or more
     * skips it. The counter is saved before the fragment is added.
     */
    private void showWidgetsTutorial() {
        if (AccountManager.getInstance().isLoggedIn()) {
            int dCount = Preferences.getInt(getApplicationContext(), "widgets_key_count", 0);
            Logger.d("HomeActivity", "displayDidacticiel + " + dCount);
            if (dCount < 1) {
                dCount++;
                Preferences.setInt(getApplicationContext(), "widgets_key_count", dCount);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.a();
                ft.a((String) null);
                ft.a(R.id.drawer_layout, new WidgetsTutorialFragment());
                ft.b();
            }
        }
    }

    /**
     * Follows the same once-only pattern as showWidgetsTutorial, but with its own
     * "help_me_tutorial_key_count" counter. The two tutorials are therefore counted independently.
     */
    final void showHelpMeTutorial() {
        if (AccountManager.getInstance().isLoggedIn()) {
            int dCount = Preferences.getInt(getApplicationContext(), "help_me_tutorial_key_count", 0);
            Logger.d("HomeActivity", "displayDidacticiel + " + dCount);
            if (dCount < 1) {
                dCount++;
                Preferences.setInt(getApplicationContext(), "help_me_tutorial_key_count", dCount);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.a();
                ft.a((String) null);
                ft.a(R.id.drawer_layout, new HelpMeTutorialFragment());
                ft.b();
            }
        }
    }

    /**
     * onResume calls this every time, so the PushSettings check alone decides whether the prompt
     * appears again. markPushDialogShown is called before the dialog is built.
     */
    private void showPushDialog() {
        if (AccountManager.getInstance().isLoggedIn() //
                && PushSettings.INSTANCE.shouldShowPushDialog()) {
            PushSettings.INSTANCE.markPushDialogShown();

            ag builder = new ag(this, R.style.Theme_Pocket_Dialog).a(true)//
                    .b(getString(R.string.notification_popup_message))//
                    .a("OK", new PushAcceptListener(this))//
                    .b("REFUSER", new PushRefuseListener(this));

            // The tracking event is sent when the prompt is built, not when the user picks OK or
            // REFUSER.
            Tracker.INSTANCE.trackEvent("soucription push notification", true);
            Dialog dialog = builder.c();
            // A tap outside the dialog does not dismiss it.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * onResume calls this on each resume. It registers the stored "registrationId" together with
     * the current session's user id, passing null as the third argument. It does so only when the
     * user is logged in and PushSettings.shouldRegister agrees.
     */
    final void registerPushNotifications() {
        if (AccountManager.getInstance().isLoggedIn() //
                && PushSettings.INSTANCE.shouldRegister()) {

            String deviceRegistrationId = Preferences.getString(this, "registrationId");
            String currentUserId = AccountManager.getInstance().getSession().getUserId();
            PushSettings.INSTANCE.register(deviceRegistrationId, currentUserId, null);
        }
    }

    /**
     * CLEAR_TOP together with CLEAR_TASK makes this activity the root of a fresh task. The default
     * extras are: no login form, explicit_authent_key true, display_patience_key false.
     * authent_key is always present, so handleIntent's hasExtra branch runs but starts no
     * authentication unless it is true.
     */
    public static Intent createIntent(final Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("authent_key", false);
        intent.putExtra("explicit_authent_key", true);
        intent.putExtra("display_patience_key", false);
        intent.setAction(NetworkUtils.getHomeAction());
        return intent;
    }

    /**
     * handleIntent uses the serialized Init to take the first Home and draw it at once.
     */
    public static Intent createIntentWithInit(final Context context, final Init init) {
        Intent intent = createIntent(context);
        intent.putExtra("init", init);
        return intent;

    }

    /**
     * Maps showLoginForm to authent_key, displaySkipButton to explicit_authent_key and
     * useMasterPass to display_patience_key, overwriting the defaults set by createIntent.
     */
    public static Intent createIntentWithAuthent(final Context context, final Init init, boolean showLoginForm, boolean displaySkipButton, boolean useMasterPass) {
        Intent intent = createIntent(context);
        intent.putExtra("init", init);
        intent.putExtra("authent_key", showLoginForm);
        intent.putExtra("explicit_authent_key", displaySkipButton);
        intent.putExtra("display_patience_key", useMasterPass);
        return intent;
    }

    /**
     * Builds a LinkType from the intent data, or takes the deep link stored
     * earlier, and posts the intent built for it by
     * {@link LinkIntentBuilder#buildIntent}. When the intent carries data,
     * starts authentication or the init download.
     */
    private void handleLaunchIntent(final Intent intent, boolean isNotify) {
        // A stored pending link takes precedence. The intent data is parsed only when no link is
        // waiting.
        LinkType linkType = pendingLink;
        // parse data
        if (linkType == null && intent != null && intent.getData() != null) {
            Uri link = intent.getData();
            String host = link.getHost();
            // Host and path are joined, then a slash is put in front. For example, host "bill"
            // with path "/detail" gives PATHINAPP "/bill/detail", and a null path with the same
            // host gives "/bill".
            String linkFromData = link.getPath() != null ? host + link.getPath() : host;
            linkType = new LinkType();
            linkType.setType(Type.DEEP_LINK);
            Map<Params, String> params = new HashMap<Params, String>();
            params.put(Params.PATHINAPP, "/" + linkFromData);
            linkType.setParams(params);
        }
        Logger.d("HomeActivity", "deeplink LinkType for notif is : " + linkType);

        // process internal links
        if (linkType != null) {
            // build intent
            final Intent filledIntent = new LinkIntentBuilder(linkType).buildIntent(getApplicationContext(), null, -1,
                    false);
            // The LinkEvent below is posted in both cases, so listeners may receive a null intent
            // while the link stays in pendingLink.
            if (filledIntent == null) {
                // filledIntent can be null if init is not available yet
                // keep to be processed when init is finally available (see
                // onResume())
                Logger.w("HomeActivity", "store deep link waiting for available init: " + linkType);
                pendingLink = linkType;
            } else {
                // reset to avoid to process it again when onResume is called (see above)
                pendingLink = null;
            }
            // notify new link
            BusProvider.getInstance().post(new LinkEvent(filledIntent, isNotify));
        }

        // Only intents that carry data start authentication or init loading. processPendingLink
        // passes a null intent, so it skips this block.
        if (intent != null && intent.getData() != null) {
            if (!AccountManager.getInstance().isLoggedIn()) {

                if (ScreenTracker.isTablet(this)) {
                    busListener.onLaunchAuthentEvent(new AuthentEvent(intent.getBooleanExtra("explicit_authent_key", false), intent.getBooleanExtra("display_patience_key", false)));
                }
                else{
                    busListener.onLaunchAuthentEvent(new AuthentEvent(intent.getBooleanExtra("explicit_authent_key", true), intent.getBooleanExtra("display_patience_key", false)));
                }


            } else {
                // start init download
                if (InitManager.INSTANCE.getInit() == null) {
                    InitManager.INSTANCE.loadInit();
                }
            }
        }
        // Posted on every call, including calls made by processPendingLink from onResume.
        BusProvider.getInstance().post(new HomeEvent(this));

    }

    /**
     * authent_key and disableinit_key are removed from getIntent(), while dialog_key is removed
     * from the intent that was passed in. Whatever the extras held, handleLaunchIntent runs at the
     * end.
     */
    private void handleIntent(Intent intent) {

        Logger.d("HomeActivity", "handleIntent. ACTION : " + lastAction);

        Logger.d("HomeActivity", "handleIntent. intent.getAction() = " + intent.getAction());
        if (!lastAction.equalsIgnoreCase(intent.getAction())) {

            if (intent != null) {
                if (intent.hasExtra("authent_key")) {
                    Logger.d("HomeActivity",
                            "handleIntent start authent : " + intent.getBooleanExtra("authent_key", false));
                    if (intent.getBooleanExtra("authent_key", false)) {
                        // Without explicit_authent_key the flag defaults to true here, unlike the
                        // tablet default in handleLaunchIntent.
                        busListener.onLaunchAuthentEvent(new AuthentEvent(intent.getBooleanExtra("explicit_authent_key", true), intent.getBooleanExtra("display_patience_key", false)));
                    }
                    getIntent().removeExtra("authent_key");
                } else {
                    Logger.d("HomeActivity", "handleIntent DON't start authent");
                }
                if (intent.hasExtra("dialog_key")) {
                    Logger.d("HomeActivity", "build Authent dialog : " + intent.getBooleanExtra("dialog_key", false));

                    Tracker.INSTANCE.trackEvent("changer d identifiants push notification", true);

                    if (intent.getBooleanExtra("dialog_key", false)) {
                        // Shows the change-account confirmation only when dialog_key is true. The
                        // tracking event above is sent whenever the extra is present.
                        showConfirmationDialog(R.string.dialog_title_change_account, getResources().getString(R.string.dialog_message_change_account), R.string.dialog_button_yes, R.string.dialog_button_no);
                    }

                    intent.removeExtra("dialog_key");
                } else {
                    Logger.d("HomeActivity", "handleIntent DON'T launch dialog authent");
                }
                // Becomes false when the extra is absent.
                mForceDisableInit = intent.getBooleanExtra("disableinit_key", false);
                getIntent().removeExtra("disableinit_key");

                if (intent.hasExtra("init")) {
                    Init init = (Init) intent.getSerializableExtra("init");
                    if (init != null) {
                        // Uses the first value returned by getHomes() iteration. An empty map
                        // makes next() throw NoSuchElementException.
                        home = init.getHomes().values().iterator().next();
                        initListener.onInitEvent(new InitEvent());
                        redrawHome();
                        Logger.d("HomeActivity", "handleIntent init is from intent : " + init.toString());
                    } else {
                        Logger.d("HomeActivity", "handleIntent Init from splash is null");
                    }
                }
            } else {
                Logger.d("HomeActivity", "handleIntent No intent for homePage or no extra init in intent");
            }
            Logger.d("HomeActivity", "handleIntent mForceDisableInit : " + mForceDisableInit);
        }
        // Updated only after the comparison above, so the current intent is compared with the
        // previous action. A null action is stored as "".
        lastAction = intent.getAction() != null ? intent.getAction() : "";

        // isNotify is true only when no user is logged in.
        handleLaunchIntent(intent, !AccountManager.getInstance().isLoggedIn());
    }

    /**
     * The title falls back to app_name when the Home title is null or empty. animate is passed
     * through to the grid, and callers here always pass false.
     */
    private void drawHome(boolean animate) {
        Logger.i("HomeActivity", "drawHome");
        if (home != null) {
            if (!TextUtils.isEmpty(home.getTitle())) {
                setTitle(home.getTitle());
            } else {
                setTitle(getString(R.string.app_name));
            }
            gridLayout.updateTilesAnimated(home.getTiles(), animate);
        }
    }

    @Override
    protected ToolbarConfig getCachePolicy() {
        return new ToolbarConfig(ActionBarStyle.NEVER, null);
    }

    @Override
    public int getContentLayoutId() {
        return contentLayoutId;
    }

    @Override
    public boolean hasDrawer() {
        return true;
    }

    /**
     * With init available, the first Home is taken and redrawn. Otherwise loadInit is requested,
     * and a later init event comes back through this method.
     */
    @Override
    public void onInitEvent() {
        super.onInitEvent();
        Logger.d("HomeActivity", "onInitEvent " + (InitManager.INSTANCE.getInit() != null));

        if (InitManager.INSTANCE.getInit() != null) {
            home = InitManager.INSTANCE.getInit().getHomes().values().iterator().next();
            redrawHome();
        } else {
            InitManager.INSTANCE.loadInit();
        }
    }

    public HomeGridLayout getGridLayout() {
        return gridLayout;
    }

    /**
     * Because the intent is null, only the stored pendingLink is processed and a HomeEvent is
     * posted. Authentication and init loading are skipped.
     */
    public void processPendingLink() {
        handleLaunchIntent(null, false);
    }

    @Override
    public void onBackPressed() {
        Logger.d("HomeActivity", "onBackPressed = " + getSupportFragmentManager().d());
        if (getSupportFragmentManager().d() != 0) {
            super.onBackPressed();
            Logger.d("HomeActivity", "onBackPressed only");
        } else {
            // Beyond the default back handling, this branch logs out, resets InitManager and
            // clears lastAction. A later launch with the same action will then have its extras
            // processed again.
            super.onBackPressed();
            AccountManager.getInstance().logout();
            InitManager.INSTANCE.reset();
            lastAction = "";
            Logger.d("HomeActivity", "onBackPressed and exit");
        }
    }

    public void onCloseAction(View v) {
        // Registers a CloseActionListener on the AIGUILLEUR channel, then runs the back handling.
        // onResume registers an AiguilleurListener on the same channel.
        ActionRouter.register((Channel.AIGUILLEUR), new CloseActionListener(this));
        onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) { // This method
        // is called on
        // configuration
        // changes
        super.onConfigurationChanged(newConfig);
        Logger.w("HomeActivity", "onConfigurationChanged");
        // Redraws without animation after the configuration change.
        redrawHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i("HomeActivity", "onCreate = " + savedInstanceState);
        getWindow().setBackgroundDrawable(null); // Disable the default background
        // in order to prevent
        // overdraw
        setContentView(R.layout.activity_home);
        initToolbar();
        orderController = new OrderController();
        gridLayout = (HomeGridLayout) findViewById(R.id.home_grid);
        gridLayout.setCallingActivity(this);
        // Must be created before handleIntent. handleIntent and handleLaunchIntent call
        // busListener directly, and a null listener would fail there.
        busListener = new BusListener(this);
        handleIntent(this.getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // When the menu is shown, the debug and theme items are always hidden if they exist.
        if (!isMenuHidden()) { // Menu items are only inflate when it's needed
            // from this BaseActivity (ie the menu isn't hidden)
            getMenuInflater().inflate(R.menu.global, menu);
            setupMenu();
            MenuItem debugItem = menu.findItem(R.id.menu_debug);
            if (debugItem != null) {
                Logger.d("HomeActivity", "BuildUtils.getBuildConfigDebugValue(getApplicationContext()) = false");
                Logger.d("HomeActivity", "MockSettings.getDebugActivity() != null" + (AppFlags.getDebugActivity() != null));
                debugItem.setVisible(false);
            }
            MenuItem themeItem = menu.findItem(R.id.menu_theme);
            if (themeItem != null) {
                themeItem.setVisible(false);
            }
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every new intent delivered to this instance goes through the same lastAction check and
        // link handling as the first one.
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so busListener gets bus events only while the
        // activity is resumed.
        BusProvider.getInstance().unregister(busListener);
        Logger.d("HomeActivity", "onPause ONLINE : " + ConnectivityMonitor.getInstance().isOnline());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.d("HomeActivity", "onRestart");
        // On return from the background, the stored push response is cleared, and the grid's push
        // advice and application tile are reset to empty responses.
        if (ActivityLifeCycle.isComingFromBackround(this) && gridLayout != null) {
            Logger.d("HomeActivity", "onRestart reset push to default value");
            PushRepository.INSTANCE.setPushResponse(null);

            gridLayout.updatePushAdviseOnly(new PushResponse(), false);

            gridLayout.updateApplicationTile(new ApplicationResponse());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i("HomeActivity", "onResume");
        BusProvider.getInstance().register(busListener);

        // The page counts as authenticated only when init exists and is not a visitor init. A null
        // init is tracked as a visitor.
        if (InitManager.INSTANCE.getInit() != null && !InitManager.INSTANCE.getInit().isVisitor()) {
            Tracker.INSTANCE.trackPage("Accueil.Authentifie");
        } else {
            Tracker.INSTANCE.trackPage("Accueil.Visiteur");
        }

        // The one-shot flag is cleared before showStartDialogs runs, so the start dialogs run once
        // each time the flag is set.
        if (Preferences.getBoolean(getApplicationContext(), "start_from_splash_key", false)) {
            Logger.d("HomeActivity", "Home start dialog checker ");
            Preferences.setBoolean(getApplicationContext(), "start_from_splash_key", false);
            InitManager.INSTANCE.showStartDialogs();
        }
        InitManager.INSTANCE.checkInitState();

        showPushDialog();

        registerPushNotifications();

        if (AppFlags.widgetsTutorialEnabled) {
            showWidgetsTutorial();
        }
        // Both routing listeners are registered again on every resume, each holding this activity.
        ActionRouter.register(Channel.AIGUILLEUR, new AiguilleurListener(this));
        ActionRouter.register(Channel.MESSAGING, new MessagingListener(this));

        // process a deep link stored while init was not available
        if (pendingLink != null) {
            processPendingLink();
        }
    }
}
