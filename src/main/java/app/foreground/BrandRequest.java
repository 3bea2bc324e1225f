package app.foreground;

import android.text.TextUtils;

import listener.InitCallback;

/**
 * Bundles the ids, an optional token and the completion callback for one brand request.
 */
public class BrandRequest {

    public String brandId;
    public String targetId;
    public TokenHolder token;
    public InitCallback callback;

    public BrandRequest(String brandId, String targetId, InitCallback callback) {
        this.brandId = brandId;
        this.callback = callback;
        this.targetId = targetId;
        // A request built without a token reports hasToken() as false.
        this.token = null;
    }

    public BrandRequest(String brandId, String targetId, TokenHolder token, InitCallback callback) {
        this(brandId, targetId, callback);
        this.token = token;
    }

    /**
     * Checks that the request is not null and has both a brand id and a target id.
     * @param request The brand request to check for validation.
     * @return true if the request is valid.
     */
    public static boolean isValid(BrandRequest request) {
        // Both ids are required; a request with only one of them is rejected.
        return request != null && !TextUtils.isEmpty(request.getBrandId()) && !TextUtils.isEmpty(request.getTargetId());
    }

    public String getTargetId() {
        return targetId;
    }

    public String getBrandId() {
        return brandId;
    }

    public InitCallback getCallback() {
        return callback;
    }

    public RequestResult getResult() {
        // Always null here.
        return null;
    }

    public TokenHolder getToken() {
        return token;
    }

    public boolean hasToken() {
        // A holder wrapping a null or empty token counts as having no token.
        return token != null && !TextUtils.isEmpty(getToken().getToken());
    }

    public void setCallback(InitCallback callback) {
        this.callback = callback;
    }

}
