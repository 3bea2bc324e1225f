package resources;

import com.orange.orangeetmoi.R;

/**
 * The messaging switches, as boolean resources.
 */
public final class FeatureFlags {
    /** File uploads and downloads run in BackgroundActionsService rather than in the app. */
    public static final int useBackgroundService = R.bool.lp_use_background_service;
    /** Conversation sync runs in a service. */
    public static final int useServiceForSync = R.bool.lp_use_service_for_sync;
    /** The agent's name and picture are kept up to date for the host. */
    public static final int updateAgentData = R.bool.lp_update_agent_data;
    /** Push tokens arrive encrypted: an outbound campaign may be found under the fallback id. */
    public static final int ENCRYPTED_TOKEN = R.bool.lp_encrypted_token;

    private FeatureFlags() {
    }
}
