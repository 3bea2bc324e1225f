package com.v3d.zalveren.internal.configuration.model.scenario;

import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * Trigger used to force a step execution.
 */
public class StepTriggerConfig implements Serializable {
	/**
	 * Event trigger
	 */
	private final EQKpiEvents mEvent;

	/**
	 * Event timeout
	 */
	private final long mTimeout;

	/**
	 * Time unit used for the timeout.
	 */
	private final TimeUnit mTimeUnit;

	/**
	 * Create a trigger with a default timeout of 30 sec
	 * @param pEvt trigger event
	 */
	public StepTriggerConfig(EQKpiEvents pEvt) {
		// The default is 30 seconds, so getTimeout returns 30 and getTimeUnit returns SECONDS.
		this(pEvt, 30, TimeUnit.SECONDS);
	}

    /**
     * @param pEvent    trigger event
     * @param pTimeout  time before resuming & checking filters (after Trigger has expired)
     * @param pTimeUnit time unit used for triggerTimeout.
     */
    public StepTriggerConfig(EQKpiEvents pEvent, long pTimeout, TimeUnit pTimeUnit) {
        // No value is checked: a null event, null unit or negative timeout is stored as given.
        mEvent = pEvent;
        mTimeout = pTimeout;
        mTimeUnit = pTimeUnit;
    }

	/**
	 * @return the event of trigger
	 */
	public EQKpiEvents getEvent() {
		return mEvent;
	}


	/**
	 * @return time unit used for triggerTimeout.
	 */
	public TimeUnit getTimeUnit() {
		return mTimeUnit;
	}

	/**
	 * @return time before resuming & checking filters (after Trigger has expired)
	 */
	public long getTimeout() {
		return mTimeout;
	}

	@Override
	public String toString() {
		// Only the event is printed; timeout and unit are left out.
		return "StepTriggerConfig{" +
				"mEvent=" + mEvent +
				'}';
	}
}
