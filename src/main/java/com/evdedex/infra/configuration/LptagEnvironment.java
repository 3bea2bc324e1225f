package com.evdedex.infra.configuration;

import android.content.Context;

import com.evdedex.infra.Infra;
import com.orange.orangeetmoi.R;

/**
 * The domain of the tag (engagement configuration) service, a setting of the app
 * (ChatDomains.lptag: R.string.chat_lptag_domain unless the host sets it).
 */
public class LptagEnvironment {

    public String getUrl() {
        return ChatDomains.lptag();
    }
}
