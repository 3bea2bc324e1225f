/*
 * Holds the response code read from a JSON result, which is 200 when the key is absent; a null
 * object leaves it 0.
 */
package app.net;

import org.json.JSONObject;

/**
 * generics friendly base response object
 *
 */
public abstract class BaseResponse<T> {

    public int code;

    public BaseResponse(JSONObject resultObject) {
        if (resultObject == null) {
            return;
        }
        this.code = resultObject.optInt("code", 200);
    }
}
