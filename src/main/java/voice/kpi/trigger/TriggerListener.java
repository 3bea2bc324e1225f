/*
 * Combines the listener interfaces of eight triggers into one type: bearer generation, tethering
 * status, usage access, roaming, screen, mobile or Wi-Fi, bearer generation with Wi-Fi, and data
 * activity. A single object of this type can therefore be registered with each of those triggers.
 */
package voice.kpi.trigger;

import com.v3d.zalveren.internal.provider.impl.applications.trigger.triggers.BearerGenerationTrigger;
import com.v3d.zalveren.internal.provider.impl.applications.trigger.triggers.BearerGenerationWiFiTrigger;
import com.v3d.zalveren.internal.provider.impl.applications.trigger.triggers.DataTrigger;
import com.v3d.zalveren.internal.provider.impl.applications.trigger.triggers.MobileWiFiTrigger;
import com.v3d.zalveren.internal.provider.impl.applications.trigger.triggers.RoamingTrigger;
import com.v3d.zalveren.internal.provider.impl.applications.trigger.triggers.ScreenTrigger;
import com.v3d.zalveren.internal.provider.impl.applications.trigger.triggers.TetheringStatusTrigger;

import app.usage3.UsageAccessWatcher;

/**
 * Declares no methods of its own, so an implementer must provide every method of all eight parent
 * interfaces.
 */
public interface TriggerListener extends
        BearerGenerationTrigger.BearerGenerationListener,
        TetheringStatusTrigger.TetheringListener,
        UsageAccessWatcher.AccessListener,
        RoamingTrigger.RoamingListener,
        ScreenTrigger.ScreenListener,
        MobileWiFiTrigger.MobileWiFiGenerationListener,
        BearerGenerationWiFiTrigger.BearerGenerationWiFiListener,
        DataTrigger.DataActivityListener {
}
