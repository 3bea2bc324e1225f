package sdk;

import com.orange.orangeetmoi.R;

/** Numbers of the conversation screen. */
public final class IntegerIds {
    public static final int backgroundTimeout = R.integer.lp_background_timeout_ms;
    public static final int listCacheSize = R.integer.lp_list_cache_size;
    public static final int lp_cobrowse_join_allowed = R.integer.lp_cobrowse_join_allowed;
}
