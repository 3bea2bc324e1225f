package com.v3d.zalveren.internal.provider.impl.applications.trigger.triggers;

import android.content.Context;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.part.EQScreenKpiPart;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.events.EQScreenStateChanged;
import com.v3d.zalveren.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

import app.core.engine.internal.common.Identifiable;
import app.core.engine.internal.provider.KpiEventListener;
import app.core.engine.internal.provider.KpiEventProvider;
import trigger2.Trigger;
import app.core.engine.internal.provider.applications.trigger.foreground.tracker.ApplicationChangeListener;
import app.core.engine.internal.provider.applications.trigger.foreground.tracker.ForegroundApplicationTracker;
import app.core.engine.internal.provider.applications.trigger.foreground.tracker.detector.ForegroundDetector;
import app.core.engine.internal.provider.applications.trigger.foreground.tracker.resolver.ApplicationInfoProvider;

import java.util.HashSet;

/**
 * Trigger notifying its listener when an application enters or leaves the foreground, following the screen state
 */
public class ForegroundApplicationTrigger implements Trigger, KpiEventListener, ApplicationChangeListener, Identifiable
{

	/**
	 * Interface allowing to create a listener on the {@link ForegroundApplicationTrigger}
	 */
	public interface ApplicationForegroundListener
	{
		void onForegroundChanged(ApplicationInfo info, boolean foreground);
	}

	/** Foreground application tracker */
	public final ForegroundApplicationTracker tracker;

	/** Listener notified of foreground changes */
	public final ApplicationForegroundListener listener;

	/** Screen event  */
	public final KpiEventProvider screenEvents;

	/** Current foreground application */
	public ApplicationInfo currentApp;

	/**
	 * Default constructor for the trigger
	 * @param context	Context, needed to build utility classes
	 * @param eventsLoader Screen event loader
	 * @param minForeground			Passed to the tracker
	 * @param maxForeground			Passed to the tracker
	 * @param listener				Listener for trigger
	 */
	public ForegroundApplicationTrigger(Context context, KpiEventProvider eventsLoader, int minForeground, int maxForeground, ApplicationForegroundListener listener)
	{
		// The tracker reports changes back to this trigger, which records the current app before
		// notifying the listener.
		tracker = new ForegroundApplicationTracker(new ForegroundDetector(context), new ApplicationInfoProvider(context), this, minForeground, maxForeground);
		this.listener = listener;
		this.screenEvents = eventsLoader;
	}

	/**
	 * Applies the current screen state before registering, so the tracker is running at start if
	 * the screen is already on, without waiting for the first event.
	 */
	@Override
	public void start()
	{
		EQScreenKpiPart eqScreenKpiPart = new EQScreenKpiPart();
		screenEvents.fillScreenPart(eqScreenKpiPart);
		onScreenStateChanged(eqScreenKpiPart.isScreenOn());
		screenEvents.registerListener(this);
	}

	@Override
	public HashSet<EQKpiEvents> getSubscribedEvents()
	{
		// A new set on every call, holding only the screen state event.
		return new HashSet<EQKpiEvents>()
		{{
			add(EQKpiEvents.SCREEN_STATE_CHANGED);
		}};
	}

	/**
	 * Unregisters first, then treats the stop as screen off so the tracker halts and the current
	 * app, if any, is reported as left.
	 */
	@Override
	public void stop()
	{
		screenEvents.unregisterListener(this);
		onScreenStateChanged(false);
	}

	@Override
	public void onKpiEvent(EQKpiEvents event, long id, boolean probeError, EQKpiEventInterface eventParam, EQSnapshotKpi snapshot)
	{
		if (event == EQKpiEvents.SCREEN_STATE_CHANGED)
		{
			onScreenStateChanged(((EQScreenStateChanged) eventParam).isScreenOn());
		}
	}

	/**
	 * Releases only the tracker; the screen listener is removed by stop, not here.
	 */
	@Override
	public void release()
	{
		tracker.release();
	}

	/**
	 * Keeps currentApp in step with the tracker so a screen-off can report the app that was in
	 * front.
	 */
	@Override
	public void onApplicationChanged(ApplicationInfo info, boolean foreground)
	{
		if (foreground)
		{
			currentApp = info;
		}
		else
		{
			currentApp = null;
		}
		listener.onForegroundChanged(info, foreground);
	}

	/**
	 * Starts the tracker when the screen turns on; stops it and reports the current application as left when it turns off
	 * @param isScreenOn {@code true} if screen is ON
	 */
	public void onScreenStateChanged(boolean isScreenOn)
	{
		// Screen ON
		if (isScreenOn)
		{
			tracker.start();
		}
		// Screen OFF
		else
		{
			// currentApp is not cleared here, so a later screen-off or stop reports the same app
			// as left again unless the tracker first reports a change.
			tracker.stop();
			if (currentApp != null)
			{
				listener.onForegroundChanged(currentApp, false);
			}
		}
	}

	@Override
	public String getIdentifier()
	{
		// Fixed identifier string; it names a different package from this class, so it must not be
		// derived from the class name.
		return "com.v3d.zalveren.internal.services.application.statistics.providers.trigger.triggers.ForegroundApplicationTrigger";
	}

}
