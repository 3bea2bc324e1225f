/*
 * Builds the state listeners that report to one trigger callback, using flags fixed at
 * construction. createListeners always adds a usage access watcher. It then adds bearer,
 * tethering, roaming and data triggers as enabled, all sharing the same KPI data source and
 * callback. Each call creates new listener instances.
 */
package telephony;

import android.content.Context;

import com.v3d.zalveren.internal.provider.impl.applications.trigger.triggers.BearerGenerationTrigger;
import com.v3d.zalveren.internal.provider.impl.applications.trigger.triggers.DataTrigger;
import com.v3d.zalveren.internal.provider.impl.applications.trigger.triggers.RoamingTrigger;
import com.v3d.zalveren.internal.provider.impl.applications.trigger.triggers.TetheringStatusTrigger;

import java.util.ArrayList;

import kpi.provider.KpiProviderService;

import sim.identity.SimInfoProvider;

import voice.kpi.trigger.ListenerProvider;
import voice.kpi.trigger.StateListener;
import voice.kpi.trigger.TriggerListener;

import app.usage3.UsageAccessWatcher;

public class TriggerFactory implements ListenerProvider {
	public final Context context;
	public final KpiProviderService dataSource;
	/**
	 * Passed both to the tethering trigger and to the data trigger.
	 */
	public final SimInfoProvider tetheringMonitor;
	public final boolean bearerTriggerEnabled;
	public final boolean roamingEnabled;
	public final boolean tetheringEnabled;
	/**
	 * -1 turns the data trigger off. 1 passes true to it, and any other value passes false.
	 */
	public final int dataTriggerMode;

	public TriggerFactory(Context context, KpiProviderService dataSource, boolean bearerTriggerEnabled, boolean tetheringEnabled, boolean roamingEnabled, int dataTriggerMode, SimInfoProvider tetheringMonitor) {
		this.context = context;
		this.dataSource = dataSource;
		this.bearerTriggerEnabled = bearerTriggerEnabled;
		this.roamingEnabled = roamingEnabled;
		this.tetheringEnabled = tetheringEnabled;
		this.dataTriggerMode = dataTriggerMode;
		this.tetheringMonitor = tetheringMonitor;
	}

	@Override
	public ArrayList<StateListener> createListeners(TriggerListener callback) {

		ArrayList<StateListener> listeners = new ArrayList<>();
		// Listeners come in a fixed order: watcher, bearer, tethering, roaming, data. With every
		// flag on and mode 0, the list holds five listeners, the last built with false.
		listeners.add(new UsageAccessWatcher(context, callback));
		if (bearerTriggerEnabled) {
			listeners.add(new BearerGenerationTrigger(dataSource, callback));
		}
		if (tetheringEnabled) {
			listeners.add(new TetheringStatusTrigger(dataSource, tetheringMonitor, callback));
		}
		if (roamingEnabled) {
			listeners.add(new RoamingTrigger(dataSource, callback));
		}
		if (dataTriggerMode != -1) {
			listeners.add(new DataTrigger(dataSource, tetheringMonitor, dataTriggerMode == 1, callback));
		}

		return listeners;
	}
}
