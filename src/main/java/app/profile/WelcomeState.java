package app.profile;

import preferences2.PreferenceStore;

/**
 * Remembers, per brand, that the welcome message of a closed conversation was shown, so it is
 * shown once; logging out of the brand forgets it.
 */
public final class WelcomeState {

    private static final String SCOPE = "KEY_WELCOME_MESSAGE_SHOWN";

    private WelcomeState() {
    }

    public static boolean wasShown(String brandId) {
        return PreferenceStore.getInstance().contains(SCOPE, brandId);
    }

    /**
     * Records the shown message under the brand.
     */
    public static void setShown(String brandId, String messageId) {
        PreferenceStore.getInstance().setStringValue(SCOPE, brandId, messageId);
    }

    public static void clear(String brandId) {
        PreferenceStore.getInstance().remove(SCOPE, brandId);
    }
}
