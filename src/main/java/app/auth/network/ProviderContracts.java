/*
 * Builds, at class load, content URIs and a UriMatcher that maps URIs of one provider authority to
 * integer codes.
 */
package app.auth.network;

import android.content.UriMatcher;
import android.net.Uri;

public final class ProviderContracts {
    /**
     * Read only at class load; reassigning it later changes no URI or matcher entry.
     */
    public static String authority = "AUTHORITY_VALUE_NOT_SET";
    public static Uri baseUri = Uri.parse("content://"+authority);
    public static Uri wasParameterUri = Uri.parse("content://"+authority+"/wasparameter");

    public static UriMatcher uriMatcher;

    static {
        (uriMatcher = new UriMatcher(UriMatcher.NO_MATCH)).addURI(authority, null, 1);
        uriMatcher.addURI(authority, "#", 2);
        uriMatcher.addURI(authority, "wasparameter", 3);
        uriMatcher.addURI(authority, "wasparameter/#", 4);
    }
}
