package app.kernel;

import app.config3.ConfigurationCallback;

/**
 * Interface to detect profile update and clear
 */
public interface ProfileListener {
    /**
     * Called when a profile is applied.
     */
    void onProfileSet(ConfigurationCallback pCallback);

    /**
     * Called when the profile is cleared.
     */
    void onProfileCleared(ConfigurationCallback pCallback);
}
