package app.foreground;

import com.orange.orangeetmoi.R;

public final class ForegroundTextIds {
    /**
     * String resource id for the foreground title.
     */
    public static final int TEXT_ID = R.string.foreground_service_title;

    /**
     * Raw JSON listing the runtime configuration keys.
     */
    public static final int CONFIG_KEYS_RAW = R.raw.lp_runtime_configuration_keys;
}
