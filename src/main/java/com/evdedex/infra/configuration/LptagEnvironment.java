package com.evdedex.infra.configuration;

import android.content.Context;

import com.evdedex.infra.Infra;
import com.orange.orangeetmoi.R;

/**
 * The domain of the tag (engagement configuration) service, a setting of the app
 * (R.string.chat_lptag_domain).
 */
public class LptagEnvironment {

    public String getUrl() {
        Context context = Infra.instance.getApplicationContext();
        return context != null ? context.getString(R.string.chat_lptag_domain) : "";
    }
}
