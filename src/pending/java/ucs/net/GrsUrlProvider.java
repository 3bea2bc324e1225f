/*
 * Resolves service URLs through GrsCapability lookups on "com.huawei.tsms", using ROOT for
 * credentials and CDN for keyed files.
 */
package ucs.net;

import com.huawei.wisesecurity.ucs.credential.outer.GrsCapability;

public class GrsUrlProvider implements UrlProvider {

    public GrsCapability grsCapability;

    public GrsUrlProvider(GrsCapability grsCapability) {
        this.grsCapability = grsCapability;
    }

    @Override
    public String getCredentialsUrl() {
        return grsCapability.synGetGrsUrl("com.huawei.tsms", "ROOT") + "/tsms/v2/credentials";
    }

    @Override
    public String getCdnUrl(String app, String key) {
        // No slash precedes "tsms/": app "a" and key "k" give the CDN base followed by "tsms/a/k".
        return grsCapability.synGetGrsUrl("com.huawei.tsms", "CDN") + "tsms/" + app + "/" + key;
    }
}
