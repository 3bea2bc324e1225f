/*
 * Immutable record of one application usage event: when it happened, an event code, the
 * application, the network generation, a roaming value, the component class and the subscriber
 * identifiers captured at that moment. Every field is final and public and is set once by the
 * constructor; the getters return them unchanged. toString formats the timestamp through TimeUtils
 * with the French locale and joins the package and application name with a dash, for logging.
 */
package app.usage7;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

import java.util.Locale;

import app.net2.TimeUtils;

public class AppUsageEvent {

	/**
	 * Timestamp
	 */
	public final long timestamp;

	/**
	 * Event code
	 */
	public final int eventType;

	/**
	 * Application
	 */
	public final ApplicationInfo application;

	/**
	 * Network technology
	 */
	public final EQNetworkGeneration generation;

	/**
	 * Stored as an int code, which AppUsageEventMapper fills from TriggerData or from
	 * EnumCodeMapper.toRoaming.
	 */
	public final int roaming;

	/**
	 * Empty string for events rebuilt from a database cursor.
	 */
	public final String className;

	public final String subscriberId;

	/**
	 * Boxed Integer, unlike the other numeric fields, so it may hold null.
	 */
	public final Integer subscriptionId;

	public AppUsageEvent(
			long timestamp,
			int eventType,
			ApplicationInfo application,
			EQNetworkGeneration generation,
			int roaming,
			String className,
			String subscriberId,
			Integer subscriptionId
	) {
		this.timestamp = timestamp;
		this.eventType = eventType;
		this.application = application;
		this.generation = generation;
		this.roaming = roaming;
		this.className = className;
		this.subscriberId = subscriberId;
		this.subscriptionId = subscriptionId;
	}

	@Override
	public String toString() {
		return "Event{" +
				"Date=" + TimeUtils.format(timestamp, Locale.FRENCH) +
				", Event=" + eventType +
				", Application=" + application.getPackageName() + "-" + application.getApplicationName() +
				", techno=" + generation +
				", roaming=" + roaming +
				", class=" + className +
				", mSubscriberId=" + subscriberId +
				", mSubscriptionId=" + subscriptionId +
				'}';
	}

	public ApplicationInfo getApplication() {
		return application;
	}

	public String getClassName() {
		return className;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getEventType() {
		return eventType;
	}

	public EQNetworkGeneration getGeneration() {
		return generation;
	}

	public int getRoaming() {
		return roaming;
	}

	public String getSubscriberId() {
		return subscriberId;
	}

	public Integer getSubscriptionId() {
		return subscriptionId;
	}
}
