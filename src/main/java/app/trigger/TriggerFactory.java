package app.trigger;

import android.content.Context;

import com.v3d.zalveren.internal.provider.impl.applications.trigger.triggers.BearerGenerationWiFiTrigger;
import com.v3d.zalveren.internal.provider.impl.applications.trigger.triggers.MobileWiFiTrigger;
import com.v3d.zalveren.internal.provider.impl.applications.trigger.triggers.RoamingTrigger;
import com.v3d.zalveren.internal.provider.impl.applications.trigger.triggers.ScreenTrigger;

import java.util.ArrayList;

import app.usage3.UsageAccessWatcher;
import vallelix.event.model.CountCondition;
import kpi.provider.KpiProviderService;
import app.scheduling2.TaskManager;
import voice.kpi.trigger.ListenerProvider;
import voice.kpi.trigger.StateListener;
import voice.kpi.trigger.TriggerListener;

/**
 * Supplies the state listeners that raise app-usage triggers.
 */
public class TriggerFactory implements ListenerProvider {
    public final Context context;
    public final KpiProviderService kpiProviderService;
    public final CountCondition stateStore;
    public final boolean bearerGenerationWifi;

    /**
     * The task manager parameter is accepted but not stored.
     */
    public TriggerFactory(Context context, TaskManager taskManager, KpiProviderService kpiProviderService
            , CountCondition stateStore, boolean bearerGenerationWifi) {
        this.context = context;
        this.kpiProviderService = kpiProviderService;
        this.stateStore = stateStore;
        this.bearerGenerationWifi = bearerGenerationWifi;

    }

    @Override
    public ArrayList<StateListener> createListeners(final TriggerListener listener) {

        final ArrayList<StateListener> stateListeners = new ArrayList<>();
        stateListeners.add(new RoamingTrigger(kpiProviderService, listener));
        stateListeners.add(new UsageAccessWatcher(context, listener));
        stateListeners.add(new ScreenTrigger(kpiProviderService, listener));

        // When true, WiFi is tracked together with bearer generation; otherwise only mobile versus
        // WiFi is tracked.
        if (bearerGenerationWifi)
            stateListeners.add(new BearerGenerationWiFiTrigger(kpiProviderService, listener));
        else
            stateListeners.add(new MobileWiFiTrigger(kpiProviderService, listener));

        return stateListeners;
    }
}
