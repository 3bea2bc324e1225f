/*
 * Holds a toggle flag and a period with criteria for a task that does not repeat. It has only the
 * full constructor.
 */
package app.scheduling.params;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

public class ToggleTaskConfig implements ScheduledTaskConfig {

	public final ScheduleCriteria criteria;

	public final int period;
	/**
	 * The constructor always overwrites the false initializer, and the field stays writable
	 * afterwards.
	 */
	public boolean toggled = false;

	/**
	 * Constructor
	 * @param toggled - Toggle flag
	 * @param period - Scheduling period
	 * @param criteria - Scheduling criteria
	 */
	public ToggleTaskConfig(boolean toggled, int period, ScheduleCriteria criteria)
	{
		this.toggled = toggled;
		this.period = period;
		this.criteria = criteria;
	}

	@Override
	public boolean isRepeating() {

		return false;
	}

	@Override
	public ScheduleCriteria getCriteria() {

		return criteria;
	}

	public int getPeriod() {
		return period;
	}

	public boolean isToggled() {
		return toggled;
	}
}
