package app.foreground;

import com.orange.orangeetmoi.R;

/**
 * The default names shown in the conversation, as string resources.
 */
public final class AppStrings {
    public static final int brandName = R.string.lp_brand_name;
    public static final int agentName = R.string.lp_agent_name;

    private AppStrings() {
    }
}
