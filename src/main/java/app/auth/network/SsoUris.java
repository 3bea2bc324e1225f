/*
 * Defines content URIs for a provider's ssoparameter, fingerprint, version and config paths, plus
 * a UriMatcher mapping incoming URIs to integer codes 1 through 10, all built once at class load
 * from the authority field.
 */
package app.auth.network;

import android.content.UriMatcher;
import android.net.Uri;

public final class SsoUris {


    public static String authority = "com.orange.authentication.ssocontentprovider";
    public static Uri baseUri = Uri.parse("content://"+authority);
    public static Uri ssoParameterUri = Uri.parse("content://"+authority+"/ssoparameter");
    public static Uri fingerprintUri = Uri.parse("content://"+authority+"/fingerprint");
    public static Uri versionUri = Uri.parse("content://"+authority+"/version");
    public static Uri configUri = Uri.parse("content://"+authority+"/config");

    public static UriMatcher uriMatcher;

    static {
        (uriMatcher = new UriMatcher(UriMatcher.NO_MATCH)).addURI(authority, null, 1);
        uriMatcher.addURI(authority, "#", 2);
        uriMatcher.addURI(authority, "ssoparameter", 3);
        uriMatcher.addURI(authority, "ssoparameter/#", 4);
        uriMatcher.addURI(authority, "fingerprint", 5);
        uriMatcher.addURI(authority, "fingerprint/#", 6);
        uriMatcher.addURI(authority, "version", 7);
        // Code 8 has no matching Uri constant in this class.
        uriMatcher.addURI(authority, "device", 8);
        uriMatcher.addURI(authority, "config", 9);
        uriMatcher.addURI(authority, "config/#", 10);
    }
}
