/*
 * Single shared holder for the EQ1 SDK managers, taken from the application's core client, and the
 * user's data-collection consent. init must run first: it stores the context used for preference
 * writes and fetches the managers, which all stay null when the application has no core client.
 * setDataCollect switches the SDK, saves the consent as an StatusEQ1Pref name under
 * "allow_data_collectEQ1" and passes the choice to OtbManager. resetDataCollect does the same with
 * false and then stores NA.
 */
package com.orange.care.app.business.equalone;

import android.content.Context;
import android.os.Handler;

import com.orange.care.app.CoreApplication;
import com.orange.care.app.otb.OtbManager;
import com.v3d.zalveren.external.bootstrap.EQualOneApiClient;
import com.v3d.zalveren.external.exception.EQError;
import com.v3d.zalveren.external.manager.EQAgentInformationManager;
import com.v3d.zalveren.external.manager.EQDebugManager;
import com.v3d.zalveren.external.manager.EQPermissionsManager;
import com.v3d.zalveren.external.manager.EQUserPreferencesManager;

import shared.ui.otb.OtbTransaction;
import internal.care.base.app.prefs.PreferencesHelper;
import internal.care.base.core.event.bus.EventBusRegistry;
import internal.sdk.equalone.core.agent.callback.ConfigCallback;

public enum EqualOneManager {

    INSTANCE;

    //SDK
    public EQUserPreferencesManager mEQUserPreferencesManager;
    public EQualOneApiClient mCoreClient;
    public EQPermissionsManager mEQPermissionsManager;
    public EQAgentInformationManager mEQAgentInformationManager;

    public Context pContext;

    public void informEQ1PermissionChange() {
        if (mCoreClient != null) {
            // init fetches the permissions manager whenever it gets a client, so checking the
            // client is enough here.
            mEQPermissionsManager.onPermissionsChanged();
        }
    }

    public void init(Context context) {
        this.pContext = context;

        mCoreClient = CoreApplication.getApplication().getCoreClient();
        if (mCoreClient != null) {
            // Manager ids: 300 user preferences, 100 agent information, 1000 permissions, 200 debug
            mEQUserPreferencesManager = (EQUserPreferencesManager)mCoreClient.getManager(300);
            mEQAgentInformationManager = (EQAgentInformationManager)mCoreClient.getManager(100);
            mEQPermissionsManager = (EQPermissionsManager)mCoreClient.getManager(1000);
            EQDebugManager eqDebugManager = (EQDebugManager)mCoreClient.getManager(200);
        }

        // Registers this singleton on the event bus, whatever the outcome of the SDK lookup.
        EventBusRegistry.register(this);
    }

    /**
     * Whether data collection is enabled in the EQ1 SDK
     *
     * @return true if the SDK reports data collection as enabled
     */
    public boolean isDataCollectEnabled() {
        // Returns false when init found no core client, so callers need no null check.
        return mEQUserPreferencesManager != null && mEQUserPreferencesManager.isReportDataEnabled();
    }

    public void resetDataCollect() {
        setDataCollect(false, null);
        // Written after setDataCollect, so the stored status ends as NA, not the DISABLED written
        // a step before.
        PreferencesHelper.putString(pContext, "allow_data_collectEQ1", StatusEQ1Pref.NA.toString());
        OtbManager.INSTANCE.updateSolveVanElements();
    }

    /**
     * Set user preference to EQ1 SDK
     *
     * @param dataCollect set EQ1 allow collect
     */
    public void setDataCollect(boolean dataCollect, OtbTransaction transaction) {
        if (mCoreClient != null) {
            mCoreClient.enable(dataCollect);
            // Roaming reporting is switched off on every call, whether collection is being enabled
            // or disabled.
            mEQUserPreferencesManager.setReportDataEnabledInRoaming(false);

            if (dataCollect) {
                PreferencesHelper.putString(pContext, "allow_data_collectEQ1", StatusEQ1Pref.ENABLED.toString());

                //Delay update EQ1 configuration
                new Handler().postDelayed(() -> {
                    if (mCoreClient != null &&
                            mCoreClient.getStatus() == 3) {
                        updateEQ1Conf(null);
                    }
                }, 5000);

            } else {
                PreferencesHelper.putString(pContext, "allow_data_collectEQ1", StatusEQ1Pref.DISABLED.toString());
            }
        } else {
            // Without a client, the stored status is DISABLED even when true was requested, yet
            // OtbManager below still receives the requested value.
            PreferencesHelper.putString(pContext, "allow_data_collectEQ1", StatusEQ1Pref.DISABLED.toString());
        }

        OtbManager.INSTANCE.changeEQ1(dataCollect,transaction);
    }

    //Force reload EQ1 data conf
    public void updateEQ1Conf(ConfigCallback configCallback) {
        // A null callback is replaced by one that ignores every result, so the SDK always gets a
        // callback object.
        if (configCallback == null) {
            configCallback = new ConfigCallback() {
                @Override
                public void onUpdated(long updateDate) {
                }

                @Override
                public void onError(EQError error) {
                }

                @Override
                public void onFinished() {
                }
            };
        }

        // Needs init to have found a client; otherwise the agent information manager is still
        // null.
        mEQAgentInformationManager.updateConfiguration(configCallback);
    }
}
