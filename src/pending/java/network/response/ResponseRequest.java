package network.response;

import app.foreground.Callback2;

import com.evdedex.infra.network.http.request.UrlHttpRequest;

import okhttp3.Response;

public class ResponseRequest extends UrlHttpRequest {

    public ResponseRequest(String uriStr) {
        super(uriStr);
    }

    // Hands the raw response to the callback, or reports an error when there is none
    @Override
    public void k(Response response) {
        Callback2 responseCallback = f;
        // With no callback set, the response is dropped and no error is reported, even when it is
        // null.
        if (responseCallback != null) {
            if (response == null) {
                i(new Exception("No Stream Available!"));
            } else {
                responseCallback.onSuccess(response);
            }

        }
    }
}
