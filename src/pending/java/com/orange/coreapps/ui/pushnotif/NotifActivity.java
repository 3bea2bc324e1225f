/*
 * Routes a tapped push notification. onCreate reads the GCMPayload from its intent and builds a
 * deep-link intent when the payload has a path. It then checks identity if the user is logged in,
 * or otherwise posts a LinkEvent and marks the notification handled. handleIdentity compares the
 * payload msisdn with the current line and chooses to reset init, request an identity, reopen home
 * for another line, or launch the deep link. The bus listener and spiceManager start in onCreate
 * and are released in onDestroy, and the payload survives recreation through the saved state
 * bundle.
 */
package com.orange.coreapps.ui.pushnotif;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.a.ah;
import android.view.View;

import com.orange.coreapps.BusProvider;
import com.orange.coreapps.account.AccountManager;
import com.orange.coreapps.event.ActivityEvent;
import com.orange.coreapps.event.LinkEvent;
import com.orange.coreapps.event.listener.BusEventListener;
import com.orange.coreapps.business.LinkTypeHandler;
import com.orange.coreapps.business.init.InitManager;
import com.orange.coreapps.business.request.IdentityRequest;
import com.orange.coreapps.data.common.ActivityLifeCycle;
import com.orange.coreapps.data.common.LinkType;
import com.orange.coreapps.data.init.Init;
import com.orange.coreapps.data.pushnotif.GCMPayload;
import com.orange.coreapps.util.BadgeUtils;
import com.orange.coreapps.util.Logger;
import com.orange.coreapps.util.NetworkUtils;
import com.orange.coreapps.util.ScreenTracker;
import com.orange.coreapps.service.CoreSpiceService;
import com.orange.coreapps.ui.HomeActivity;
import com.orange.coreapps.ui.SmartAuthentActivity;
import com.orange.orangeetmoi.R;

import java.util.HashMap;
import java.util.Map;

public class NotifActivity extends ah{

    /**
     * Registered on the bus in onCreate and unregistered in onDestroy; both calls must use this
     * same instance.
     */
    private BusEventListener eventListener;

    /**
     * Stays null when the payload has no path, and both the identity check and the LinkEvent then
     * carry that null.
     */
    Intent linkIntent = null;

    /** Original notification */
    private GCMPayload payload = null;
    private com.b.a.a.a_2 spiceManager = new com.b.a.a.a_2(CoreSpiceService.class);

    /**
     * The action comes from NetworkUtils, so every notification intent built here shares it; the
     * payload travels under "gcmpayload".
     */
    public static Intent newIntent(Context context, GCMPayload payload){
        Intent intent = new Intent(context, NotifActivity.class);
        intent.putExtra("gcmpayload", payload);
        intent.setAction(NetworkUtils.getNotifAction());
        return intent;
    }

    public void launchAuthentication() {
        // Only starts smart authentication when the user is neither logged in nor has a pending
        // session; in every case the activity finishes afterwards.
        if (!AccountManager.getInstance().isLoggedIn() && !AccountManager.getInstance().isSessionPending()) {
            AccountManager.getInstance().setAuthenticating(true);
            Logger.log("NotifActivity", payload.toString());

            // load account msisdn, then go to smartauthent
            AccountManager.getInstance().setMsisdn(payload.getData().getMsisdn());
            startActivity(SmartAuthentActivity.createIntent(getApplicationContext(),true,false));
        }

        finish();
    }

    public void handleIdentity() {
        String currentMsisdn;
        String payloadMsisdn;

        // get current identity, and the payload msisdn
        Init init = InitManager.INSTANCE.getInit();
        // The Init customer line number, when present, overrides the account identity's msisdn.
        // For example, identity "A" with an Init line "B" compares against "B".
        currentMsisdn = AccountManager.getInstance().getCurrentIdentity().getMsisdn();
        if (init != null && init.getCustomerProfile() != null) {
            String initMsisdn = init.getCustomerProfile().getLineNumber();
            if (initMsisdn != null) {
                currentMsisdn = initMsisdn;
            }
        }
        payloadMsisdn = payload.getData().getMsisdn();
        Logger.log("NotifActivity", "Current identity : " + currentMsisdn + " payload msisdn "
                + payloadMsisdn + ", payload intent " + linkIntent);

        // Off a tablet, or without a payload msisdn or link intent, nothing is compared: init is
        // reset and an ActivityEvent is posted. This branch does not call finish.
        if (!ScreenTracker.isTablet(this) || payloadMsisdn == null || linkIntent == null) {
            InitManager.INSTANCE.reset();
            BusProvider.getInstance().post(new ActivityEvent(this));
        } else {
            // The identity is unknown, so the activity stays open and an IdentityRequest is sent;
            // IdentityCallback receives this activity and the payload msisdn.
            if (currentMsisdn == null) {
                // unknown msisdn, request identity
                spiceManager.a(new IdentityRequest(payloadMsisdn),
                        new IdentityCallback(this, payloadMsisdn));
            } else {
                // A mismatch such as payload "B" against current "A" switches the account to "B"
                // and reopens HomeActivity with the current Init, the dialog flag, and init
                // disabled.
                if (!payloadMsisdn.equals(currentMsisdn)) {
                    // payload for another line
                    AccountManager.getInstance().setMsisdn(payloadMsisdn);
                    Intent intent = HomeActivity.createIntentWithInit(getBaseContext(), InitManager.INSTANCE.getInit());
                    intent.putExtra("dialog_key", true);
                    intent.putExtra("disableinit_key", true);
                    startActivity(intent);
                } else {
                    // notif for current line
                    ActivityLifeCycle.setContextLost(true);
                    TaskStackBuilder create = TaskStackBuilder.a(this.getApplicationContext());
                    create.b(linkIntent).a();
                }
                // Only the two known-msisdn branches finish here; the identity request path leaves
                // the activity alive for its callback.
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventListener = new BusEventListener(this);
        BusProvider.getInstance().register(eventListener);
        // The badge is cleared as soon as the notification screen opens, before any routing
        // decision.
        BadgeUtils.clearBadge(this);

        setContentView(R.layout.activity_splashscreen);

        // Do not display toolbar title in splash screen
        View title = findViewById(R.id.title);
        if (title != null) {
            title.setVisibility(View.INVISIBLE);
        }

        spiceManager.a(this);

        if (getIntent() != null) {
            // The extra is removed after reading, so later reads of this intent no longer see the
            // payload.
            payload = (GCMPayload) getIntent().getSerializableExtra("gcmpayload");
            getIntent().removeExtra("gcmpayload");
        }

        // On recreation, the saved payload replaces whatever the intent held, and routing is
        // skipped so the notification is not handled twice.
        if (savedInstanceState != null) {
            // Recreated: keep the payload for later callbacks, but do not route it again.
            payload = (GCMPayload) savedInstanceState.getSerializable("gcmpayload");
            return;
        }

        // A payload without data stops here, with no link built and no identity or LinkEvent step.
        if (payload.getData() == null) {
            return;
        }

        // build intent to handle deep link
        if (payload.getData().getPath() != null) {
            // The path becomes an intra-app link whose only parameter is PATHINAPP;
            // LinkTypeHandler turns it into the intent launched later.
            LinkType link = new LinkType();
            link.setType(LinkType.Type.INTRAAPP);
            Map<LinkType.Params, String> params = new HashMap<>();
            params.put(LinkType.Params.PATHINAPP, payload.getData().getPath());
            link.setParams(params);
            Logger.log("NotifActivity", "LinkType for notif is : " + link);

            LinkTypeHandler linkTypeHandler = new LinkTypeHandler(link);
            linkIntent = linkTypeHandler.open(getApplicationContext(), null, -1, false);
        }

        if (AccountManager.getInstance().isLoggedIn()) {
            handleIdentity();
        } else {
            // Not logged in: the link intent, possibly null, is handed to bus listeners, and the
            // notification is marked handled right away.
            BusProvider.getInstance().post(new LinkEvent(linkIntent));
            // set current notif handled
            AccountManager.getInstance().markNotifHandled();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; without it, a recreated activity would lose the
        // payload, since the intent extra was already removed.
        outState.putSerializable("gcmpayload", payload);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so bus events stop reaching this activity once
        // teardown begins.
        BusProvider.getInstance().unregister(eventListener);

        if (spiceManager.b()) {
            spiceManager.e();
        }
        super.onDestroy();
    }

}
