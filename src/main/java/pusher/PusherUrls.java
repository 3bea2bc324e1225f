package pusher;

import preferences2.PreferenceStore;

/**
 * The address of the brand's push service (domain stored as "pusher" from the service domains).
 */
final class PusherUrls {

    private PusherUrls() {
    }

    /** The push service's base for the brand, or null when unknown. */
    static String base(String brandId) {
        String domain = PreferenceStore.getInstance().getString("pusher", brandId, null);
        if (domain == null || domain.isEmpty()) {
            return null;
        }
        return (domain.startsWith("http") ? domain : "https://" + domain) + "/api/account/" + brandId;
    }
}
