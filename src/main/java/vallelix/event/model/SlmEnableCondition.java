/*
 * Condition holding one SLM flag that is also returned as its user activity value; matches needs
 * another SlmEnableCondition with the same flag, so an SlmCondition never matches it, even with an
 * equal flag.
 */
package vallelix.event.model;

import com.v3d.android.library.core.configuration.GpsConfiguration;

/**
 * Slm condition.
 *
 */
public class SlmEnableCondition implements Condition {

	/**
	 * Slm flag
	 */
	public final boolean slmEnabled;
	
	public SlmEnableCondition() {
		this(false);
	}

	@Override
	public boolean matches(Condition condition) {
		return condition instanceof SlmEnableCondition && slmEnabled == ((SlmEnableCondition) condition).slmEnabled;
	}

	/**
	 * Constructor by parameter
	 * @param slmEnabled Slm flag
	 */
	public SlmEnableCondition(boolean slmEnabled) {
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
