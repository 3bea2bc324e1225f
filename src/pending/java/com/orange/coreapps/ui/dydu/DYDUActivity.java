/*
 * Hosts the chat fragments for the DyduManager singleton. start and startWithContext open the
 * activity only when the network is connected. An optional context string is packed into intent
 * extras, and those extras decide whether the content is a DyduFragment or the home fragment.
 * onCreate attaches this activity and a listener to the manager, registers a stats callback on the
 * AIGUILLEUR channel, and opens the context named by the "dydu.context" extra. sendStat uses that
 * same channel. The toolbar's back navigation is replaced only when more than one fragment is
 * stacked.
 */
package com.orange.coreapps.ui.dydu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.orange.coreapps.business.dydu.DyduManager;
import com.orange.coreapps.business.dydu.session.DyduSession;
import com.orange.coreapps.business.channel.Channel;
import com.orange.coreapps.business.channel.ChannelRegistry;
import com.orange.coreapps.business.toolbar.ActionBarStyle;
import com.orange.coreapps.business.toolbar.ToolbarConfig;
import com.orange.coreapps.business.stat.StatCategory;
import com.orange.coreapps.business.stat.StatEvent;
import com.orange.coreapps.business.stat.StatTracker;
import com.orange.coreapps.data.stat.StatData;
import com.orange.coreapps.utils.NetworkUtils;
import com.orange.coreapps.utils.OrderController;
import com.orange.coreapps.ui.BaseActivity2;
import com.orange.orangeetmoi.R;

/**
 * Dedicated activity which wraps the Dy-Du fragments.
 */
public class DYDUActivity extends BaseActivity2 {

    DyduSession dyduSession = new DyduSession();

    /**
     * With a null context no extras are added, so createContentFragment shows DyduHomeFragment.
     */
    public static void start(Context context) {
        startWithContext(context, null);
    }

    public static void startWithContext(Context context, String dyduContext) {
        // When offline, the call does nothing and gives no feedback to the caller.
        if (NetworkUtils.isConnected()) {
            Intent intent = new Intent(context, DYDUActivity.class);
            if (dyduContext != null) {
                // These extras later become the DyduFragment's arguments in createContentFragment.
                intent.putExtras(DyduFragment.createArguments(dyduContext, false, null, null));
            }
            context.startActivity(intent);
        }
    }

    /**
     * Replaces the toolbar's navigation click with NavigationClickListener; it does nothing if the
     * layout has no toolbar with that id.
     */
    public void initNavigationListener() {
        // Setup back button behavior
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        }
    }

    /**
     * Maps the category name through StatTracker and always reports under the AIGUILLEUR channel,
     * with this activity's stat context.
     */
    public void sendStat(StatEvent event, String category, String action) {
        StatCategory statCategory = StatTracker.INSTANCE.categoryFor(category);
        StatData data = StatTracker.INSTANCE.buildStat(event, Channel.AIGUILLEUR, statCategory, action);
        StatTracker.INSTANCE.send(data, getStatContext());
    }

    // Lifecycle
    //////////////////////////////////////////////////////////////////////

    @Override
    protected ToolbarConfig getScreenConfig() {
        return new ToolbarConfig(ActionBarStyle.NEVER, null);
    }

    @Override
    protected Fragment createContentFragment() {
        // Any extras at all, not only a context, select DyduFragment; an intent with no extras
        // yields null here.
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            DyduFragment dyduFragment = new DyduFragment();
            dyduFragment.setArguments(arguments);
            return dyduFragment;
        } else {
            return new DyduHomeFragment();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderController = new OrderController();

        // The activity is attached and the listener set before openContext, so the manager already
        // has both when the context is opened.
        DyduManager.INSTANCE.attachActivity(this);
        DyduManager.INSTANCE.setListener(new DyduListener(this));

        // Register stats callback
        String dyduContext = getIntent().getStringExtra("dydu.context");
        // Registered on the same channel that sendStat reports under.
        ChannelRegistry.registerCallback(Channel.AIGUILLEUR, new DyduStatCallback(this, dyduContext));

        // Open Dydu context
        if (dyduContext != null) {
            DyduManager.INSTANCE.openContext(dyduContext);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Init navigation listener on navigation back
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            initNavigationListener();
        }
    }

    // Override default methods
    //////////////////////////////////////////////////////////////////////

    @Override
    public int getLayoutResId() {
        return layoutResId;
    }
}
