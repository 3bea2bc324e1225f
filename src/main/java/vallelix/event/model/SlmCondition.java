/*
 * Condition made of one SLM flag, also reported as its user activity value; it matches only
 * another SlmCondition with an equal flag, so an SlmEnableCondition with the same flag does not
 * match.
 */
package vallelix.event.model;

import com.v3d.android.library.core.configuration.GpsConfiguration;

/**
 * Slm condition.
 *
 */
public class SlmCondition implements Condition {

	/**
	 * Slm flag
	 */
	public final boolean slmEnabled;
	
	public SlmCondition() {
		this(false);
	}

	@Override
	public boolean matches(Condition condition) {
		return condition instanceof SlmCondition && slmEnabled == ((SlmCondition) condition).slmEnabled;
	}

	/**
	 * Constructor by parameter
	 * @param slmEnabled Slm flag
	 */
	public SlmCondition(boolean slmEnabled) {
		this.slmEnabled = slmEnabled;
	}

	@Override
	public boolean isUserActivity() {
		return slmEnabled;
	}

	@Override
	public GpsConfiguration getGps() {
		return new GpsConfiguration();
	}
}
