package vallelix.event.model;

import com.v3d.android.library.core.configuration.GpsConfiguration;

/**
 * 
 * Voice mode condition
 */
public class VoiceCondition implements Condition {

	/**
	 * Voice mode flag condition
	 */
	public final boolean voiceMode;
	
	/**
	 * Default constructor
	 */
	public VoiceCondition() {
		this(false);
	}

	@Override
	public boolean matches(Condition condition) {
		return condition instanceof VoiceCondition && voiceMode == ((VoiceCondition) condition).voiceMode;
	}

	/**
	 * Constructor with parameters
	 * @param voiceMode 	Voice mode flag
	 */
	public VoiceCondition(boolean voiceMode) {
		this.voiceMode = voiceMode;
	}

	@Override
	public boolean isUserActivity() {
		// The voice flag is reported as user activity, so a FlagCondition with the same value
		// matches it.
		return voiceMode;
	}

	@Override
	public GpsConfiguration getGps() {
		return new GpsConfiguration();
	}
}
