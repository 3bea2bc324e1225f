package com.v3d.zalveren.internal.provider.impl.voice;

import android.content.Context;
import android.os.Looper;

import anonymous.AnonymousConfig;
import app.agent2.ManagerRegistry;
import app.config3.ConfigurationManager;
import app.voice2.VoiceKpiProvider2;
import kpi.provider.KpiProviderService;
import location.client.LocationClient;
import permission.PermissionChecker;
import vallelix.event.model.ClusterMapCondition;

/**
 * Voice call provider of an app installed as a regular app. It collects the calls as
 * VoiceKpiProvider2 does, which needs no platform privilege: the phone state and outgoing call
 * broadcasts, the call log and the radio state.
 */
public class VoiceKpiProvider extends VoiceKpiProvider2 {

    public VoiceKpiProvider(Context context, ClusterMapCondition condition, AnonymousConfig anonymousConfig,
                            ConfigurationManager configurationManager, PermissionChecker permissionChecker,
                            KpiProviderService.EventCallback eventCallback, KpiProviderService kpiProviderService,
                            LocationClient locationClient, ManagerRegistry managerRegistry, Looper looper) {
        super(context, condition, anonymousConfig, configurationManager, permissionChecker, eventCallback, looper,
                kpiProviderService, locationClient, managerRegistry);
    }
}
