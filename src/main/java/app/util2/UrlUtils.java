package app.util2;

public class UrlUtils {
    /**
     * Resolves url from base.
     * This method can be used to complete a relative url based on the supplied base url.
     * It has the following logic which is similar to {@link java.net.URL#URL(URL, String)}:
     * <li>if the base url is null - the url is returned as is</li>
     * <li>if the url is absolute (starts with http) - the url is returned as is</li>
     * <li>if the url is relative (does not start with http): </li>
     * <li>1. take the protocol and domain from base URL</li>
     * <li>2. if url does not start with "/" - add a "/" before it</li>
     * <li>3. return protocol and domain from base URL + url</li>
     * @param base The absolute URL from which relative url should be resolved.
     * @param url The relative url.
     * @return resolved absolute URL
     */
    public static String resolveUrl(final String base, String url) {
        // Throws NullPointerException when url is null. Any url starting with "http", including
        // https, is kept as is.
        if(base != null && !url.startsWith("http")) {
            String prefix = "/";
            if(url.startsWith("/")) {
                prefix = "";
            }

            if (base.indexOf("/", 8) > -1) {
                url = base.substring(0, base.indexOf("/", 8)) + prefix + url;
            } else {
                url = base + prefix + url;
            }
        }
        return url;
    }
}
