/*
 * Carries the temp_url_sig and temp_url_expires pair. It reads them from a JSON object, where
 * missing keys give empty strings, or from a URI query, where missing keys give null. appendTo
 * writes both onto a Uri.Builder.
 */
package app.conversation2;

import android.net.Uri;

import org.json.JSONObject;

/**
 * A holder of signed URL params
 */
public class SignedUrlParams {

    public String signature;
    public String expires;

    public SignedUrlParams(JSONObject urlParams) {
        signature = urlParams.optString("temp_url_sig");
        expires = urlParams.optString("temp_url_expires");
    }

    public SignedUrlParams(Uri uri) {
        signature = uri.getQueryParameter("temp_url_sig");
        expires = uri.getQueryParameter("temp_url_expires");
    }

    public void appendTo(Uri.Builder uriBuilder) {
        uriBuilder.appendQueryParameter("temp_url_sig", signature);
        uriBuilder.appendQueryParameter("temp_url_expires", expires);
    }
}
