package com.evdedex.infra.configuration;

import android.content.Context;

import com.evdedex.infra.Infra;
import com.orange.orangeetmoi.R;

/**
 * The domains the chat code starts from, settings of the app: the domain service (CSDS), which
 * gives every other service of the brand, and the tag service. Each is the app's resource
 * (R.string.chat_csds_domain, R.string.chat_lptag_domain) unless the host sets it. A domain may
 * carry its scheme ("http://host:port"); without one, https is used.
 */
public final class ChatDomains {

    /** The domain service; null for the app's resource. */
    public static String csds;
    /** The tag service; null for the app's resource. */
    public static String lptag;

    private ChatDomains() {
    }

    public static String csds() {
        return csds != null ? csds : resource(R.string.chat_csds_domain);
    }

    public static String lptag() {
        return lptag != null ? lptag : resource(R.string.chat_lptag_domain);
    }

    /** The base URL of a domain: the domain itself when it carries a scheme, else https. */
    public static String baseUrl(String domain) {
        return domain != null && domain.startsWith("http") ? domain : "https://" + domain;
    }

    private static String resource(int id) {
        Context context = Infra.instance.getApplicationContext();
        return context != null ? context.getString(id) : "";
    }
}
