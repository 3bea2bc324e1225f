/*
 * Supplies the credentials endpoint URL and a CDN URL built from an app name and key.
 */
package ucs.net;

public interface UrlProvider {
    public String getCredentialsUrl();

    public String getCdnUrl(String app, String key);
}
